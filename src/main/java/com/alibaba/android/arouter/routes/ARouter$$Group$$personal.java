/*
 * Registers the "personal" group's thirteen routes in the atlas map handed to loadInto: eleven
 * activities, one PROVIDER and one FRAGMENT, each with null parameter types, priority -1 and extra
 * Integer.MIN_VALUE. The router reads each RouteType to decide whether a lookup starts an
 * activity, creates a fragment or returns a service instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.personalcenter.MineFragment;
import com.ralrobex.personalcenter.activity.AboutActivity;
import com.ralrobex.personalcenter.activity.EditProfileActivity;
import com.ralrobex.personalcenter.activity.EditUserInfoActivity;
import com.ralrobex.personalcenter.activity.FeedBackActivity;
import com.ralrobex.personalcenter.activity.HistoryFavoriteDisplayActivity;
import com.ralrobex.personalcenter.activity.HistoryFavoriteEditActivity;
import com.ralrobex.personalcenter.activity.MailGroupActivity;
import com.ralrobex.personalcenter.activity.MailListActivity;
import com.ralrobex.personalcenter.activity.PermissionManagementActivity;
import com.ralrobex.personalcenter.activity.SettingActivity;
import com.ralrobex.personalcenter.activity.VoiceChangeActivity;
import com.ralrobex.personalcenter.provider.InteractNextProviderImpl;

import java.util.Map;

public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/personal/EditProfileActivity", RouteMeta.build(RouteType.ACTIVITY, EditProfileActivity.class, "/personal/editprofileactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/EditUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/personal/edituserinfoactivity", "personal", null, -1, Integer.MIN_VALUE));
    // The key is HistoryActivity but the target is HistoryFavoriteDisplayActivity, so searching
    // for the class name will not turn up this path.
    atlas.put("/personal/HistoryActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryFavoriteDisplayActivity.class, "/personal/historyactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/HistoryFavoriteEditActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryFavoriteEditActivity.class, "/personal/historyfavoriteeditactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/MailGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MailGroupActivity.class, "/personal/mailgroupactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/MailListActivity", RouteMeta.build(RouteType.ACTIVITY, MailListActivity.class, "/personal/maillistactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/PermissionManagementActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionManagementActivity.class, "/personal/permissionmanagementactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/VoiceChangeActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceChangeActivity.class, "/personal/voicechangeactivity", "personal", null, -1, Integer.MIN_VALUE));
    // These keys start their last segment with a lowercase letter (aboutActivity,
    // feedBackActivity, settingActivity), unlike the others; the map is case-sensitive, so
    // "/personal/AboutActivity" would not match.
    atlas.put("/personal/aboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/personal/aboutactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/feedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/personal/feedbackactivity", "personal", null, -1, Integer.MIN_VALUE));
    // A service entry: the key names a data fetcher while the class is InteractNextProviderImpl; a
    // lookup by this path yields the provider instance rather than starting a screen.
    atlas.put("/personal/interactNextDataFetcherImpl", RouteMeta.build(RouteType.PROVIDER, InteractNextProviderImpl.class, "/personal/interactnextdatafetcherimpl", "personal", null, -1, Integer.MIN_VALUE));
    // The only FRAGMENT route; navigating to it hands back a MineFragment instance for the caller
    // to attach instead of opening an activity.
    atlas.put("/personal/minefragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/personal/minefragment", "personal", null, -1, Integer.MIN_VALUE));
    // Entries run in character order, with uppercase before lowercase, which puts this key last;
    // the order of insertion does not affect lookups.
    atlas.put("/personal/settingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/personal/settingactivity", "personal", null, -1, Integer.MIN_VALUE));
  }
}
