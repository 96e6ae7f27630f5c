/*
 * Static lookup tables for the error codes -1, -2 and -100: one maps each code to an explanation
 * and the other to its constant name. The keys are Integer, so a get with an int autoboxes and
 * matches, while any other code returns null.
 */
package app.review;

import java.util.HashMap;

public abstract class ReviewErrorMessages {
    public static final HashMap messages;
    public static final HashMap names;

    static {
        HashMap messageMap = new HashMap();
        Integer playStoreNotFound = -1;
        messageMap.put(playStoreNotFound, "The Play Store app is either not installed or not the official version.");
        Integer invalidRequest = -2;
        messageMap.put(invalidRequest, "Call first requestReviewFlow to get the ReviewInfo.");
        Integer internalError = -100;
        messageMap.put(internalError, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        messages = messageMap;
        HashMap nameMap = new HashMap();
        nameMap.put(playStoreNotFound, "PLAY_STORE_NOT_FOUND");
        nameMap.put(invalidRequest, "INVALID_REQUEST");
        nameMap.put(internalError, "INTERNAL_ERROR");
        names = nameMap;
    }
}
