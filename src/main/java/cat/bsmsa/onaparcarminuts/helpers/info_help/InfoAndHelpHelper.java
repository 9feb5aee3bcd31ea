/*
 * Maps an info-and-help option to the string resource id of its title.
 */
package cat.bsmsa.onaparcarminuts.helpers.info_help;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.info_help.InfoAndHelpConfiguration;

public class InfoAndHelpHelper {

    /**
     * Returns 0 for a null option or for any option without a case. Since 0 is never a valid
     * Android resource id, callers must check for it before using the result.
     */
    public static int getTitle(InfoAndHelpConfiguration.Options option) {
        if (option == null) {
            return 0;
        }
        switch (option) {
            case WHAT_IS_SMOU:
                return R.string.what_is_smou;

            case SUPPORT:
                return R.string.help_support;

            case SERVICE_CONDITIONS:
                return R.string.help_serviceconditions;

            case PRIVACY_POLICY:
                return R.string.help_privacypolicy;

            case INFO:
                return R.string.help_info;

            case QUICK_START:
                return R.string.quick_start;
        }
        return 0;
    }
}
