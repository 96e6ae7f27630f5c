// Stand-in for the library result type that app.data.ResultCallback receives; no member is called.
package app.result;

public class ResultData {
}
