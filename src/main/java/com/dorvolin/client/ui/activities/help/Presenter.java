/*
 * Operations the help screen asks of its presenter: load help for an option, and release pending
 * work.
 */
package com.dorvolin.client.ui.activities.help;

import com.ixlanex.option.enums.HelpOptions;

interface Presenter {
    void loadOptionHelp(HelpOptions helpOptions);

    void unbind();
}
