// Stand-in for the consent SDK's consent-form data; no form exists here, so it carries nothing.
package consent;

public final class FormData {
}
