/*
 * The adapter keeps the full server list plus a shown list, which starts as that same list. filter
 * swaps shown for a new list built from servers, while binding and counting read only shown. Each
 * bound row sets the placeholder logo, starts a FlagLoader download of the flag url, and sets a
 * click that passes that row's server to ItemCallback.onItemClick.
 */
package app.servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callback.ItemCallback;
import app.images.FlagLoader;

import com.vpn.magnet.R;

/**
 * Rows of the server list: flag and name. The rows shown are the servers whose name contains the
 * search text; a tap hands the server to the callback.
 */
public final class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerHolder> {
    public final Context context;
    public final FragmentActivity activity;
    public final List<JSONObject> servers;
    public final ItemCallback callback;
    /**
     * Never changed in place; filter assigns a new list, so servers itself is left untouched.
     */
    public List<JSONObject> shown;

    public ServerAdapter(Context context, FragmentActivity activity, List<JSONObject> servers, ItemCallback callback) {
        this.context = context;
        this.activity = activity;
        this.servers = servers;
        this.callback = callback;
        this.shown = servers;
    }

    /** Keeps the servers whose title contains the query, ignoring case; an empty query keeps all. */
    public final void filter(String query) {
        // Both sides are lowercased with Locale.ROOT, so matching doesn't depend on the device
        // language. For example, the query " ger " trims to "ger" and matches "Germany". An empty
        // needle is contained in every title, so every server is kept.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject server : servers) {
            if (server.optString("vpn_server_en_title").toLowerCase(Locale.ROOT).contains(needle)) {
                matches.add(server);
            }
        }
        shown = matches;
        // The whole list is redrawn, because the new list can differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public final ServerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public final void onBindViewHolder(ServerHolder holder, int position) {
        JSONObject server = shown.get(position);
        holder.name.setText(server.optString("vpn_server_en_title"));
        // Reset first because holders are recycled. Without it, a reused row would show the
        // previous server's flag until its own download finishes.
        holder.flag.setImageResource(R.drawable.ic_logo_effected);
        FlagLoader.load(activity, holder.flag, server.optString("vpn_server_flag"));
        holder.itemView.setOnClickListener(v -> callback.onItemClick(server));
    }

    @Override
    public final int getItemCount() {
        // Counts shown, so after a filter only the matches are laid out.
        return shown.size();
    }

    public static final class ServerHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;

        public ServerHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.is_iv_flag);
            name = itemView.findViewById(R.id.is_tv_name);
        }
    }
}
