package com.jaltatia.android.flare.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

/**
 * Util class management Searchbar visibility
 */
public class SearchBarUtils {

  /**
   * Static method rsponsible to hide searchbar on K155
   * @param resources current Resources
   * @param rootView root view view
   */
  public static void hideSearchbarIfK155(Resources resources, View rootView) {
    // A negative ID selects the default contacts search toolbar.
    hideSearchbarIfK155(resources, rootView, -1);
  }


  /**
   * Static method rsponsible to hide searchbar on K155 on given R.id attribute
   * @param resources current Resources
   * @param rootView root view view
   * @param resourceIdToHide searchbar R.id attribute to hide
   */
  public static void hideSearchbarIfK155(Resources resources, View rootView, int resourceIdToHide) {

    if (DeskPhonePlatformFacade.isVantageK155()) {
      // Negative IDs fall back to the default toolbar; any non-negative value is looked up as
      // given.
      View searchBarView = rootView.findViewById(resourceIdToHide < 0 ? R.id.contactsSearchPlaceholderToolbarLayout : resourceIdToHide);

      // A view without the search bar is left untouched.
      if (searchBarView != null) {
        searchBarView.setVisibility(View.GONE);
      }

    }
  }

  public static void hideDialpadButton(View vg) {
    // The found view is cast to ImageView, so a view with this ID of another type throws
    // ClassCastException.
    ImageView v = (ImageView) vg.findViewById(R.id.contactsDialpadToolbarIndicator);

    if (v != null) {
      v.setVisibility(View.GONE);
    }
  }

}
