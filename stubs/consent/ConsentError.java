// Stand-in for the consent SDK's error builder: build() gives the error as a message and code.
package consent;

import app.data.CodeMessage;

public final class ConsentError {
    public final String message;
    public final int code;

    public ConsentError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public final CodeMessage build() {
        return new CodeMessage(message, code);
    }
}
