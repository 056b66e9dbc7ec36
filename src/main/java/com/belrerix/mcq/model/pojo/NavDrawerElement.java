/*
 * A titled group of question items for the drawer, each pairing an AnsQuestionEntity with a
 * DrawerQItemViewMvc.TAG in a commons-lang3 Pair. It keeps the list passed to the constructor as
 * is, so later changes by the caller show through getItems.
 */
package com.belrerix.mcq.model.pojo;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class NavDrawerElement {

  private String mTitle;
  private List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> mItems;

  public NavDrawerElement
      (String title, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> items) {
    mTitle = title;
    mItems = items;
  }

  public String getTitle() {
    return mTitle;
  }

  public List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> getItems() {
    return mItems;
  }
}
