// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.bullets.CannonBallItem (plain: cannon ammunition).
package xyz.pixelatedw.mineminenomi.items.bullets;

import xyz.pixelatedw.mineminenomi.init.ModProjectiles;
import xyz.pixelatedw.mineminenomi.items.BulletItem;

public class CannonBallItem extends BulletItem {
    public CannonBallItem() {
        super(ModProjectiles.CANNON_BALL, 20.0F);
    }
}
