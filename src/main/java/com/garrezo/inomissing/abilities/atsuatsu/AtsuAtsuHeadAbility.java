/*
 * Carries out a short head-first charge. A use launches the user along their look direction, and
 * each tick of the continuous component then searches a small box ahead for a fightable target.
 * The first target found ends the charge. If AtsuHelper.scorch lands, the target is shoved, a
 * burst and sound play, and the user stops with a small hop. Whether the Hana Jet was flying is
 * read once at use into fromJet, which the tick reads to pick the damage, and the end event starts
 * the cooldown however the charge stops.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Atsu Atsu no Mi: Atsu Atsu Head.
 *
 * The user charges head first; the first enemy met is burned and thrown
 * back. Used while the Hana Jet is flying, the hit deals more damage.
 */
public class AtsuAtsuHeadAbility extends Ability {
    /**
     * Base hit; JET_DAMAGE is one and a half times this, and the tooltip shows both after
     * AkumaAbilityHelper.scaledDamage.
     */
    private static final float DAMAGE = 12.0F;
    private static final float JET_DAMAGE = 18.0F;
    /**
     * Charge length for the animation and continuity; multiplied by 20 it gives 200 for spareFall.
     */
    private static final float TICKS = 10.0F;
    /**
     * Multiplies the unit look vector, so a level look gives a horizontal speed of 1.4.
     */
    private static final double SPEED = 1.4;
    private static final float COOLDOWN = 160.0F;

    /**
     * Mobs use it through CloseMelee, which activates once the target is within 6.
     */
    public static final RegistryObject<AbilityCore<AtsuAtsuHeadAbility>> INSTANCE =
            MissingRegistry.registerAbility("atsu_atsu_head", "Atsu Atsu Head",
                    (id, displayName) -> {
                        Component[] components = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                                "The user charges head first, the first enemy they meet is burned and thrown back. It hits harder during the flight of the Hana Jet.", null));
                        return new AbilityCore.Builder<AtsuAtsuHeadAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS, AtsuAtsuHeadAbility::new)
                                .addDescriptionLine(components)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(JET_DAMAGE)),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/atsu_atsu_head.png"))
                                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceElement(SourceElement.FIRE)
                                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(6.0F))
                                .build("inomissing");
                    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set only on the server at use time and held for the whole charge; onTick can rely on it
     * because onTick also returns early off the server.
     */
    private boolean fromJet;

    public AtsuAtsuHeadAbility(AbilityCore<AtsuAtsuHeadAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while charging does nothing, so neither the launch nor fromJet can be reset
        // mid-charge.
        if (continuousComponent.isContinuous()) return;

        if (entity.m_9236_() instanceof ServerLevel sl) {
            // A missing capability or an unequipped Hana Jet both leave fromJet false.
            IAbilityData props = AbilityCapability.get(entity).orElse(null);
            HanaJetAbility jet = props == null ? null : props.getEquippedAbility(HanaJetAbility.INSTANCE.get());
            this.fromJet = jet != null && jet.isJetting();

            // launch the user along the look direction
            Vec3 look = entity.m_20154_();
            // Without the jet the vertical speed is at least 0.12, so a level or downward look
            // still lifts slightly; with the jet the look's own vertical part is kept, so a look y
            // of -0.5 gives -0.7 instead of 0.12.
            AbilityHelper.setDeltaMovement(entity,
                    look.f_82479_ * SPEED,
                    fromJet ? look.f_82480_ * SPEED : Math.max(0.12, look.f_82480_ * SPEED),
                    look.f_82481_ * SPEED);
            // spare the user fall damage after the charge
            AtsuHelper.spareFall(entity, (int) (TICKS * 20));
            sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
        // Animation and continuity start outside the server check, so both run on every side that
        // handles the use.
        animationComponent.start(entity, MissingAnimations.ATSU_ATSU_HEAD, (int) TICKS);
        continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;

        sl.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 2, 0.15, 0.15, 0.15, 0.01);

        // look for a target just ahead of the user
        Vec3 front = entity.m_20154_().m_82490_(SizeRule.reach(entity, INSTANCE.get(), 0.8));
        // The search box is the user's bounds moved forward by the size-scaled 0.8 reach and grown
        // by 0.5; findFirst takes the first match in the returned list, which need not be the
        // closest.
        sl.m_6443_(LivingEntity.class, entity.m_20191_().m_82383_(front).m_82400_(0.5),
                        t -> AkumaAim.mayFight(entity, t, INSTANCE.get()))
                .stream().findFirst().ifPresent(target -> {
                    // Knockback, burst, sound and the stopping hop happen only when scorch reports
                    // success.
                    if (AtsuHelper.scorch(entity, target, INSTANCE.get(), fromJet ? JET_DAMAGE : DAMAGE, 4)) {
                        AkumaMotion.shoveAlong(target, entity.m_20154_(), 0.7, 0.3);
                        // the burst at the point of the blow
                        AtsuHelper.burst(sl, target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0), 14, 0.3);
                        sl.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.4F, 0.6F);
                        // stop the charge with a small upward hop
                        AbilityHelper.setDeltaMovement(entity, 0, 0.2, 0);
                    }
                    // Any matching target ends the charge, even when scorch fails; the hop is then
                    // skipped and the user keeps their launch speed.
                    continuousComponent.stopContinuity(entity);
                });
    }
}
