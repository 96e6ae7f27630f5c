package app.screens;

import android.text.InputFilter;
import android.text.Spanned;

public final class IpAddressInputFilter implements InputFilter {

    /**
     * This method is called when new text is entered into the EditText field.
     *
     * @param charSequence The new text being entered
     * @param start The start position of the new text in the source
     * @param end The end position of the new text in the source
     * @param spanned The existing text in the EditText field
     * @param dstart The start of the replaced range in the existing text
     * @param dend The end of the replaced range in the existing text
     * @return An empty string to reject the edit, or null to accept it
     */
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Only check edits that insert characters.
        if (end > start) {
            final String oldText = spanned.toString();
            final String newText = oldText.substring(0, dstart) + ((Object) charSequence.subSequence(start, end)) + oldText.substring(dend);

            // Reject the new text if it is not a (partial) dotted IPv4 address.
            if (!newText.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                return "";
            }

            // Split the new text into its individual parts, separated by dots.
            final String[] parts = newText.split("\\.");

            // Reject the new text if any of its parts are greater than 255.
            for (final String part : parts) {
                // Each part has at most three digits, so parseInt cannot overflow. Leading zeros
                // pass, for example "010" reads as 10.
                if (Integer.parseInt(part) > 255) {
                    return "";
                }
            }
        }

        // If the new text passes all checks, allow it to be inserted into the EditText field.
        return null;
    }
}
