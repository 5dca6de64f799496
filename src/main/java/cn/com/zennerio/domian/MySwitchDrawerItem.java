package cn.com.zennerio.domian;

import com.mikepenz.materialdrawer.model.SwitchDrawerItem;

/**
 * The drawer's random-skin switch. The home screens keep it under this type so that they can
 * update its description, check state and text colour when the skin changes.
 */
public class MySwitchDrawerItem extends SwitchDrawerItem {
}
