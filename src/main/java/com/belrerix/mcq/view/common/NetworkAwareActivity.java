package com.belrerix.mcq.view.common;

/** A screen whose parts (invites, referrals, ads) use the network. */
public abstract class NetworkAwareActivity extends BaseActivity {
}
