/*
 * Builds the server list screen: a RecyclerView backed by a ServerAdapter over the shared
 * AppState.servers list, a back button, and a search box whose SearchWatcher is bound to this
 * fragment. The static serverSelectListener is filled in by HomeFragment.setupViews, not here.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import app.host.MainHost;
import app.prefs.AppState;
import app.search.SearchWatcher;
import app.servers.ServerAdapter;

import app.dialog.CloseClickListener;

import com.vpn.magnet.R;

public class ServersFragment extends Fragment
{
    public View rootView;
    /**
     * Static, so it keeps the handler of whichever HomeFragment set it last.
     */
    public static ServerSwitchHandler serverSelectListener;
    public EditText searchEdit;
    public ServerAdapter serverAdapter;
    public MainHost mainActivity;

    public ServersFragment() {}

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container )
    {
        rootView = inflater.inflate( R.layout.fragment_servers, container,false );
        mainActivity = (MainHost) requireActivity();

        rootView.findViewById( R.id.servers_iv_back ).setOnClickListener( new CloseClickListener(11,this));

        searchEdit = rootView.findViewById( R.id.servers_et_search );

        RecyclerView serversRecyclerView = rootView.findViewById(R.id.server_recycler_view);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip a full relayout.
        serversRecyclerView.setHasFixedSize( true );
        requireContext();
        serversRecyclerView.setLayoutManager( new LinearLayoutManager( 1 ) );

        serverAdapter = new ServerAdapter( requireContext(),
                requireActivity(),
                AppState.servers,
                new ItemCallback( 18,this ) );

        serversRecyclerView.setAdapter( serverAdapter );

        // Added after serverAdapter is assigned, so any text change finds the adapter already in
        // place.
        searchEdit.addTextChangedListener( new SearchWatcher( 2, this ) );

        return rootView;
    }

    @Override
    public final void onDetach()
    {
        mCalled = true;
    }
}
