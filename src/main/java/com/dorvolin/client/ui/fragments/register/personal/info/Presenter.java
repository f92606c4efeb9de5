/*
 * Actions the personal-info screen requests: validate the data, then unbind.
 */
package com.dorvolin.client.ui.fragments.register.personal.info;

import com.ixlanex.common.pojo.client_files.client.post.PersonalData;

interface Presenter {
    void validatePersonalInfo(PersonalData postClient);


    void unbind();

}
