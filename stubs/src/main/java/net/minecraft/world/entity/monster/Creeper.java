// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper (plain: a monster that swells while lit and explodes when full).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int oldSwell;
    private int swell;
    private int maxSwell = 30;
    private int explosionRadius = 3;
    private int swellDir = -1;
    private boolean ignited;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_32318_() {
        return Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.25D);
    }

    @Override
    public void m_8119_() {
        if (this.m_6084_()) {
            this.oldSwell = this.swell;
            if (this.ignited) {
                this.m_32283_(1);
            }
            this.swell += this.swellDir;
            if (this.swell < 0) {
                this.swell = 0;
            }
            if (this.swell >= this.maxSwell) {
                this.swell = this.maxSwell;
                this.explodeCreeper();
            }
        }
        super.m_8119_();
    }

    private void explodeCreeper() {
        if (!this.m_9236_().m_5776_()) {
            this.f_20890_ = true;
            // Minecraft doubles this radius for a charged creeper and spawns a lingering potion
            // cloud after the discard; this stub does neither.
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.explosionRadius, Level.ExplosionInteraction.MOB);
            this.m_146870_();
        }
    }

    public void m_32283_(int dir) {
        this.swellDir = dir;
    }

    public void m_32312_() {
        this.ignited = true;
    }
}
