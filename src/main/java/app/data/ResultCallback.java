/*
 * Single-method interface through which a ResultData is handed to whoever registered it.
 */
package app.data;

import app.result.ResultData;

public interface ResultCallback {
    void onResult(ResultData result);
}
