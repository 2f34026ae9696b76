/*
 * Runs an awakened ability that raises up to three cannon barrels from the ground around the user
 * and keeps them up for a timed duration. Using it starts a charge and shows a particle preview at
 * the ground spots. When the charge ends, onRise recomputes those spots, spawns a barrel at each
 * one and starts the continuous phase. Each tick, onTick drops dead barrels and dismantles any
 * that strayed too far from the user. onEnd dismantles whatever is left and applies the full
 * cooldown; the barrels list and level field carry this state between the callbacks.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.TsutsuBarrelEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class CannonFieldAbility extends Ability {

    public static final int CAST = 20;
    public static final int HOLD = 240;
    public static final int BARRELS = 3;
    public static final double RING = 4.0;
    public static final double LEASH = 32.0;
    public static final float COOLDOWN = 900.0F;
    /**
     * Tooltip labels only; the "A Shot Every", damage, blast and area values next to them are
     * literals given to the tooltip builder, not fields this class reads when the ability runs.
     */
    private static final Component STAT_BARRELS = MissingRegistry.stat("tsutsu_barrels", "Cannons");
    private static final Component STAT_EVERY = MissingRegistry.stat("tsutsu_barrel_every", "A Shot Every");

    public static final RegistryObject<AbilityCore<CannonFieldAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_cannon_field", "Cannon Field",
            (id, displayName) -> new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, CannonFieldAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Awakened. The ground around the user turns into cannons. They rise out of it and fire shells at the closest enemies for a while, they can be broken. It does not heat the head cannon and can be used while it is cleaned. Used again, the cannons go back into the ground.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST), ContinuousComponent.getTooltip((float) HOLD),
                            (entity, ability) -> new AbilityStat.Builder(STAT_BARRELS, BARRELS).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_EVERY, 2.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(6.0F)),
                            (entity, ability) -> new AbilityStat.Builder(CannonShotAbility.STAT_BLAST, 1.5F)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            RangeComponent.getTooltip(16.0F, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
                    .setUnlockCheck(Awakened.afterAwakening(MissingItems.TSUTSU_TSUTSU_NO_MI))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_cannon_field.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onRise);
    /**
     * Wraps the cast charge so onRise can tell a finished charge from one that ended early, and so
     * it can work out a reduced cooldown for the early case.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    /**
     * Barrels spawned by the current activation, which this ability owns. Barrels are added only
     * after the level accepts the spawn, pruned each tick, and emptied in onEnd.
     */
    private final List<TsutsuBarrelEntity> barrels = new ArrayList<>();
    @Nullable
    private ServerLevel level;
    /**
     * Game time of the last handled tick. It is reset to -1 on each rise so the first tick after
     * activation always runs.
     */
    private long lastTick = -1L;

    public CannonFieldAbility(AbilityCore<CannonFieldAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.castComponent, this.explosionComponent);
        // Awakening is checked here at use, again at the end of the charge, and again on every
        // tick, so losing it at any point stops the ability.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Order matters: a use during the charge does nothing, and a use while the barrels are up
        // ends them early. Only an idle ability starts a new cast.
        if (this.castComponent.isCharging()) {
            return;
        }
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The preview is taken from the user's position at cast time; onRise calls spots
            // again, so the barrels go where the user stands when the charge ends.
            for (Vec3 vec : spots(entity, this)) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()), vec.f_82479_,
                        vec.f_82480_ + 0.1, vec.f_82481_, 12, 0.3, 0.05, 0.3, 0.05);
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
        // CAST is 20, so the barrels rise when this charge completes.
        this.castComponent.startCharging(entity, (float) CAST);
    }

    // Ground spots evenly spaced on a ring around the user, starting in front of them
    static List<Vec3> spots(LivingEntity entity, IAbility ability) {
        List<Vec3> spots = new ArrayList<>();
        double reach = AkumaSize.reach(entity, ability, 4.0);
        double yaw = Math.toRadians((double) entity.m_146908_());
        // BARRELS is 3, so the angles are yaw + 0, + 2π/3 and + 4π/3, spaced 120 degrees apart.
        // With a reach of 4, each start point is 4 blocks out horizontally at half the user's
        // height.
        for (int i = 0; i < BARRELS; i++) {
            double angle = yaw + 6.283185307179586 * (double) i / (double) BARRELS;
            Vec3 start = entity.m_20182_().m_82520_(-Math.sin(angle) * reach, (double) entity.m_20206_() * 0.5, Math.cos(angle) * reach);
            // Casts downward a distance of reach × 2.5 (10 blocks when reach is 4), stopping at
            // block colliders and at any fluid.
            BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(start, start.m_82492_(0.0, reach * 2.5, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, entity));
            // Only a hit on the top face of a block counts, so walls, ceilings and open air below
            // yield no spot. That is why fewer than BARRELS spots can come back.
            if (hit.m_6662_() == HitResult.Type.BLOCK && hit.m_82434_() == Direction.UP) {
                BlockPos feet = hit.m_82425_().m_7494_();
                if (entity.m_9236_().m_6425_(hit.m_82425_()).m_76178_() && entity.m_9236_().m_8055_(feet).m_60812_(entity.m_9236_(), feet).m_83281_()) {
                    spots.add(hit.m_82450_());
                }
            }
        }
        return spots;
    }

    private void onRise(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // A charge that was interrupted, a user no longer awakened, or a user who failed the
            // alive check ends here with only the partial cooldown from castGuard.
            if (!this.castGuard.completed() || !Awakened.isAwakened(entity) || !entity.m_6084_()) {
                this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
                return;
            }
            this.barrels.clear();
            for (Vec3 spot : spots(entity, this)) {
                // The spawn can return null; that spot is skipped instead of aborting the rest.
                TsutsuBarrelEntity barrel = (TsutsuBarrelEntity) ((EntityType) MissingMobs.TSUTSU_BARREL.get()).m_20615_(level);
                if (barrel == null) {
                    continue;
                }
                // The barrels get HOLD + 20 = 260 as their own duration, 20 more than the 240
                // given to the continuity, so the ability's end normally comes first and
                // dismantles them.
                barrel.arm(entity, this, spot, entity.m_146908_(), HOLD + 20);
                if (level.m_7967_(barrel)) {
                    this.barrels.add(barrel);
                }
            }
            // With no usable ground, the user gets a message and a short cooldown of 10 instead of
            // the full 900.
            if (this.barrels.isEmpty()) {
                entity.m_213846_(Component.m_237115_("ability.inomissing.tsutsu_no_ground"));
                this.cooldownComponent.startCooldown(entity, 10.0F);
                return;
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12312_, SoundSource.PLAYERS, 1.2F, 0.6F);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6F, 0.8F);
            this.level = level;
            this.lastTick = -1L;
            // Clears any cooldown left from the cast before the continuous phase begins. The full
            // cooldown is applied only in onEnd.
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, (float) HOLD);
            return;
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ticks on the client side do nothing; all barrel management happens on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (this.level == null || entity.m_9236_() != this.level || !Awakened.isAwakened(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Only run once per game tick
        if (this.level.m_46467_() == this.lastTick) {
            return;
        }
        this.lastTick = this.level.m_46467_();
        // The leash test compares the barrel check against reach squared, for example 1024 when
        // reach is 32.
        double reach = AkumaSize.reach(entity, this, LEASH);
        this.barrels.removeIf(b -> !b.m_6084_() || b.m_213877_());
        for (TsutsuBarrelEntity barrel : this.barrels) {
            if (barrel.m_20280_(entity) > reach * reach) {
                barrel.dismantle();
            }
        }
        // Pruned a second time after dismantling so barrels left in the removed state are gone
        // before the empty check. Once every barrel is gone, the ability ends early.
        this.barrels.removeIf(Entity::m_213877_);
        if (this.barrels.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * Runs however the continuity ends, whether by timeout, a second use or an early stop from
     * onTick. It always dismantles the remaining barrels and applies COOLDOWN.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.level = null;
        for (TsutsuBarrelEntity barrel : this.barrels) {
            barrel.dismantle();
        }
        this.barrels.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Returns an unmodifiable snapshot, so callers cannot change the list this ability owns.
     */
    public List<TsutsuBarrelEntity> barrels() {
        return List.copyOf(this.barrels);
    }
}
