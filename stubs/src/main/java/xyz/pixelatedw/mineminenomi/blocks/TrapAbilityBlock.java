// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.blocks.TrapAbilityBlock (plain: a block made by an ability that slows, hurts and affects what stands in it).
package xyz.pixelatedw.mineminenomi.blocks;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TrapAbilityBlock extends Block {
    private double horizontalFallSpeed = 1.0D;
    private double verticalFallSpeed = 1.0D;
    private float damageDealt;
    @Nullable
    private Supplier<MobEffectInstance> potionEffect;

    public TrapAbilityBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void setHorizontalFallSpeed(double speed) {
        this.horizontalFallSpeed = speed;
    }

    public void setVerticalFallSpeed(double speed) {
        this.verticalFallSpeed = speed;
    }

    public void setDamageDealt(float damage) {
        this.damageDealt = damage;
    }

    public void setPotionEffect(Supplier<MobEffectInstance> effect) {
        this.potionEffect = effect;
    }

    /** Slows what is inside, hurts living things once a second and gives them the effect. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        entity.m_7601_(state, new Vec3(this.horizontalFallSpeed, this.verticalFallSpeed, this.horizontalFallSpeed));
        if (level.m_5776_() || !(entity instanceof LivingEntity living)) {
            return;
        }
        if (this.damageDealt > 0 && living.f_19797_ % 20 == 0) {
            living.m_6469_(living.m_269291_().m_269425_(), this.damageDealt);
        }
        if (this.potionEffect != null) {
            MobEffectInstance effect = this.potionEffect.get();
            if (!living.m_21023_(effect.m_19544_())) {
                living.m_7292_(effect);
            }
        }
    }
}
