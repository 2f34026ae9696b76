/*
 * Toggled guard in which the genie shields the user for up to HOLD ticks. onUseEvent either stops
 * a running guard or, on the server, asks HoyaHelper.ready for a genie, raises its shield flag and
 * starts the continuous component. While the guard runs, onAttack hands damage from the front to
 * the genie, and onTick turns back hostile projectiles near the genie that are moving toward the
 * user. onTick also stops the guard once the genie is gone. onEnd lowers the shield flag and
 * starts the cooldown.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The genie guards the user: hits from the front are taken by the genie
 * instead, and hostile shots heading at the user are turned back.
 */
public class GenieShieldAbility extends Ability {

    private static final int HOLD = 80;
    private static final float COOLDOWN = 300.0F;
    /**
     * Blocks added on every side of the genie's bounding box when searching for projectiles.
     */
    private static final double SHOT_LOOK = 4.0;

    public static final RegistryObject<AbilityCore<GenieShieldAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_shield", "Genie Shield",
            (id, name) -> {
                Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The genie comes back in front of the user and guards them with its halberd."
                                + " While it is held, the genie takes the hits that come from the front"
                                + " instead of the user, and sends back what is shot at them. It can't"
                                + " attack while guarding.", null));

                return new AbilityCore.Builder<GenieShieldAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GenieShieldAbility::new)
                        .addDescriptionLine(descLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_shield.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.ActiveGuard<>(mob, core)))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnAttackEvent(this::onAttack);

    public GenieShieldAbility(AbilityCore<GenieShieldAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent);
        this.addUseEvent(this::onUseEvent);
        HoyaHelper.needsGenie(this);
    }

    /**
     * Returns the damage the user still takes. The amount is unchanged when the guard is off, on
     * the client, with no genie, for zero or negative damage, or for hits that do not come from
     * the front. Otherwise the whole amount goes to the genie through takeFor, and the user takes
     * 0.
     */
    private float onAttack(LivingEntity user, IAbility ability, DamageSource source, float damage) {
        if (!this.continuousComponent.isContinuous() || user.m_9236_().m_5776_()) return damage;
        HoyaGenieEntity genie = GenieAbility.genie(user);
        if (genie == null || damage <= 0.0F) return damage;
        // only hits from the front are covered
        if (!AkumaAim.fromFront(user, source)) return damage;
        genie.takeFor(source, damage);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 0.6F);
        return 0.0F;
    }

    /**
     * A second use while guarding stops the guard early instead of restarting it. If ready returns
     * null, the ability stays idle: no shield flag is set and no continuity starts.
     */
    private void onUseEvent(LivingEntity user, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        if (user.m_9236_().m_5776_()) return;
        HoyaGenieEntity genie = HoyaHelper.ready(user, this.cooldownComponent);
        if (genie == null) return;
        genie.setShield(true);
        this.continuousComponent.startContinuity(user, HOLD);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (user.m_9236_().m_5776_()) return;
        HoyaGenieEntity genie = GenieAbility.genie(user);
        if (genie == null) { // no genie, no shield
            this.continuousComponent.stopContinuity(user);
            return;
        }
        // turn back hostile shots around the genie that are moving toward the user
        List<Projectile> shots = AbilityContext.fixed(() -> user.m_9236_().m_6443_(Projectile.class,
                genie.m_20191_().m_82400_(SHOT_LOOK),
                shot -> Shots.hostile(user, shot)));
        for (Projectile shot : shots) {
            // Both vectors are flattened to the horizontal plane, so only sideways motion counts.
            // A shot 5 blocks away on x with velocity (-1,0,0) gives toUser (-5,0,0) and a dot
            // product of 5, so it is turned back; velocity (0,0,1) gives 0 and is skipped. A
            // squared length of 1e-4 or less, meaning a shot within 0.01 blocks straight above or
            // below the user, has no direction and is skipped too.
            Vec3 toUser = user.m_20182_().m_82546_(shot.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            if (toUser.m_82556_() <= 1.0E-4 || shot.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82526_(toUser) <= 0.0) continue;
            Shots.turnBack(shot, user);
            genie.deflected();
            HoyaHelper.puffs((ServerLevel) user.m_9236_(), shot.m_20182_(), 6, 0.2);
            user.m_9236_().m_5594_(null, genie.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
    }

    /**
     * The cooldown starts here rather than on use, so the 300-tick wait counts from when the guard
     * stops. The genie lookup is skipped on the client.
     */
    private void onEnd(LivingEntity user, IAbility ability) {
        HoyaGenieEntity genie = user.m_9236_().m_5776_() ? null : GenieAbility.genie(user);
        if (genie != null) genie.setShield(false);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

}
