/*
 * Inflates the contact layout and fills its title and body text from string resources; nothing is
 * loaded over the network.
 */
package com.melvozo.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.business.mall.R;

/**
 * 联系我们页面，显示公司的联系信息。
 */
public class ContactFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout params declared on the layout's root view.
        View rootView = inflater.inflate(R.layout.contact_company_layout, null);
        ((TextView) rootView.findViewById(R.id.main_title_center_tv))
                .setText(R.string.contact_us_str);
        ((TextView) rootView.findViewById(R.id.contact_company_tv))
                .setText(R.string.about_our_company);
        return rootView;
    }
}
