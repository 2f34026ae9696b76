/*
 * Keeps a ring of five fox-fire projectiles circling the user for up to 200 ticks, and throws
 * whatever is left of the ring on a second use. The first use spawns the flames and starts
 * continuity. Each continuity tick steers every live flame toward its slot from place, and ends
 * the hold once none survive. A second use passes the live flames to loose, which swaps each for a
 * fresh aimed projectile, before stopping continuity. The end handler lets non-player users throw
 * the ring too, puts out what is left for players, and then starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.projectiles.KyubiFoxFireProjectile;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class FoxFireRingAbility extends Ability {

    /**
     * Five slots put flame i at i/5 of a turn, so the flames sit 72 degrees apart; the same number
     * is shown as the flames stat.
     */
    public static final int FLAMES = 5;
    /**
     * Hold length in ticks. Orbiting flames are given a life of HOLD + 20, which is 220, so they
     * do not run out before the hold does.
     */
    private static final int HOLD = 200;
    /**
     * RADIUS is the base ring distance before AkumaSpawnSize scales it. TURN is the number of
     * ticks per full turn, so at 30 a flame moves 12 degrees each tick.
     */
    private static final double RADIUS = 2.0, TURN = 30.0;
    /**
     * Given to every orbiting flame and every thrown shot; the tooltip's 30 equals FLAMES times
     * this value.
     */
    private static final float DAMAGE = 6.0F;
    private static final int FIRE_SECONDS = 3;

    private static final float RANGE = 30.0F;
    private static final float COOLDOWN = 500.0F;

    private static final Component STAT_FLAMES = MissingRegistry.stat("kyubi_fox_fire_ring_flames", "Flames");

    public static final RegistryObject<AbilityCore<FoxFireRingAbility>> INSTANCE = MissingRegistry.<FoxFireRingAbility>registerAbility("kyubi_fox_fire_ring", "Fox Fire Ring",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FoxFireRingAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Pale flames turn around the user and burn the enemies they touch, each one is spent when it burns", null),
                            Pair.of("Used again the flames left fly at the enemy they look at", null),
                            Pair.of("Only in the hybrid or the fox form", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(30.0F)),
                            (entity, instance) -> (new AbilityStat.Builder(STAT_FLAMES, FLAMES)).build().getStatDescription(),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_fox_fire_ring.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(new SourceType[]{SourceType.PROJECTILE})
                    .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                    .build("inomissing"));

    /**
     * Continuity drives the ring: onTick runs while the hold lasts, and onEnd runs once it is
     * stopped by a timeout, a second use, leaving the fox forms or every flame being spent.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Holds the orbiting flames indexed by slot. A dead flame's entry is set to null rather than
     * removed, because place takes the index as the angle slot and removing an entry would make
     * the remaining flames jump.
     */
    private final List<KyubiFoxFireProjectile> flames = new ArrayList<>();

    public FoxFireRingAbility(AbilityCore<FoxFireRingAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{this.continuousComponent, this.animationComponent});
        this.addCanUseCheck(KyubiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        } else {
            if (this.continuousComponent.isContinuous()) {
                // loose runs before stopContinuity and empties the list, so the end handler that
                // follows finds no flames to burst.
                this.loose(serverLevel, entity);
                this.continuousComponent.stopContinuity(entity);
            } else {
                this.flames.clear();

                for(int i = 0; i < FLAMES; ++i) {
                    Vec3 pos = this.place(entity, i, (double)0.0F);
                    KyubiFoxFireProjectile flame = (new KyubiFoxFireProjectile((EntityType) MissingProjectiles.KYUBI_FOX_FIRE.get(), serverLevel, entity, this, (LivingEntity)null, DAMAGE)).burning(FIRE_SECONDS);
                    flame.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                    flame.setMaxLife(HOLD + 20);
                    flame.setPassThroughBlocks(true);
                    serverLevel.m_7967_(flame);
                    this.flames.add(flame);
                }

                this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
                serverLevel.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.6F, 0.9F);
                // Continuity starts only after all five flames are in the list, so the first tick
                // finds them.
                this.continuousComponent.startContinuity(entity, HOLD);
            }

        }
    }

    // Flames are spaced evenly on the circle, which makes one full turn every TURN ticks
    private Vec3 place(LivingEntity entity, int i, double offset) {
        // Angle in radians from the slot share plus the elapsed time. For example, flame 2 at
        // continue time 15 with offset 0 gives 2π × (0.4 + 0.5) = 0.9 of a turn, which is 324
        // degrees.
        double angle = (Math.PI * 2D) * ((double)i / (double)FLAMES + (this.continuousComponent.getContinueTime() + offset) / TURN);
        double reach = AkumaSpawnSize.fromSide(entity, this, RADIUS);
        return entity.m_20182_().m_82520_(Math.cos(angle) * reach, (double)entity.m_20206_() * 0.55, Math.sin(angle) * reach);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel) {
            if (!KyubiHelper.isFox(entity)) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                boolean any = false;

                for(int i = 0; i < this.flames.size(); ++i) {
                    KyubiFoxFireProjectile flame = (KyubiFoxFireProjectile)this.flames.get(i);
                    if (flame != null && flame.m_6084_()) {
                        any = true;
                        // Offset 1 gives the slot one tick ahead, so setting the velocity to the
                        // gap carries the flame onto it by the next tick and keeps the ring
                        // following the user as they move.
                        Vec3 pos = this.place(entity, i, (double)1.0F);
                        flame.m_20256_(pos.m_82546_(flame.m_20182_()));
                    } else {
                        // Dead or discarded flames are nulled in place, so the other flames keep
                        // their slot indices.
                        this.flames.set(i, (KyubiFoxFireProjectile)null);
                    }
                }

                if (!any) {
                    this.continuousComponent.stopContinuity(entity);
                }

            }
        }
    }

    /**
     * Swaps every live orbiting flame for a new projectile that starts at the same spot and
     * carries the target from FoxFireAbility.aim. It then discards the orbiting flame and clears
     * the list.
     */
    private void loose(ServerLevel level, LivingEntity entity) {
        LivingEntity target = FoxFireAbility.aim(entity);
        int thrown = 0;

        for(int i = 0; i < this.flames.size(); ++i) {
            KyubiFoxFireProjectile flame = (KyubiFoxFireProjectile)this.flames.get(i);
            if (flame != null && flame.m_6084_()) {
                KyubiFoxFireProjectile shot = (new KyubiFoxFireProjectile((EntityType)MissingProjectiles.KYUBI_FOX_FIRE.get(), level, entity, this, target, DAMAGE)).burning(FIRE_SECONDS);
                shot.m_6034_(flame.m_20185_(), flame.m_20186_(), flame.m_20189_());
                if (target != null && target.m_6084_()) {
                    Vec3 direction = target.m_20191_().m_82399_().m_82546_(flame.m_20182_());
                    shot.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.7F, 0.0F);
                } else {
                    // With no live target, shots follow the user's view with the yaw offset by
                    // (thrown - 2) × 10 degrees. Five flames give -20, -10, 0, 10 and 20; with
                    // only three left, just -20, -10 and 0 are used.
                    shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + (float)(thrown - 2) * 10.0F, 0.0F, 0.7F, 0.0F);
                }

                flame.m_146870_();
                level.m_7967_(shot);
                ++thrown;
            }
        }

        this.flames.clear();
        if (thrown > 0) {
            level.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5F, 1.2F);
        }

    }

    /**
     * Non-player users throw their ring when the hold ends. For players, flames still in the list
     * are burst into particles and discarded. For non-players loose has already emptied the list,
     * so the second block finds nothing.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof Player) && entity.m_9236_() instanceof ServerLevel serverLevel) {
            this.loose(serverLevel, entity);
        }

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            for(KyubiFoxFireProjectile flame : this.flames) {
                if (flame != null && flame.m_6084_()) {
                    ParticleBursts.burst(serverLevel, MissingParticles.KYUBI_FIRE, flame.m_20185_(), flame.m_20186_(), flame.m_20189_(), 6, 0.1, 0.1, 0.1, 0.03);
                    flame.m_146870_();
                }
            }
        }

        this.flames.clear();
        // Cooldown starts on every end, whether or not any flame was thrown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
