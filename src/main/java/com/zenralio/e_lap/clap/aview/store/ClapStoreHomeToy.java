package com.zenralio.e_lap.clap.aview.store;

/**
 * Store home opened from a banner: ClapStoreHomeActivity reads its "is_store" extra and shows the
 * toy and course pages.
 */
public class ClapStoreHomeToy extends ClapStoreHomeActivity {
}
