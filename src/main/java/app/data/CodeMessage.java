/*
 * Immutable pair of an int code and a text message, both set once in the constructor.
 */
package app.data;

public final class CodeMessage {

    public CodeMessage(String message, final int code) {
        this.code = code;
        this.text = message;
    }
    public final int code;
    public final String text;



}
