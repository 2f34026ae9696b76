/*
 * Implements a grab ability that spawns a KoteViseEntity on the enemy the user is looking at and
 * keeps the ability continuous while that entity lives. The can-use checks require two free
 * gauntlets and, on the server, a target from target(). onUseEvent looks the target up again,
 * dismounts it, spawns the vise with DAMAGE and starts continuity for HELD ticks. onTick watches
 * the shared vise field and stops continuity once the entity is no longer alive, and either way
 * the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.KoteViseEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Gauntlet Vise: two gauntlets close on the enemy the user is looking at, crush it and hold it for up
 * to {@value #HELD} ticks.
 *
 * <p>Needs an enemy in sight within reach, and takes both of the user's gauntlets while it lasts. The
 * hold ends early once the {@link KoteViseEntity} is gone.</p>
 */
public class GauntletViseAbility extends Ability implements KoteHelper.Holding {

    /**
     * Base reach in blocks: target() scales it by the user's size, while the AI goal's activation
     * distance and the tooltip use it unscaled.
     */
    private static final float REACH = 12F;
    private static final float DAMAGE = 24F;
    private static final float COOLDOWN = 280F;
    /**
     * The maximum hold time, cast to int for the tooltip duration of 40 ticks.
     */
    private static final float HELD = 40F;

    public static final RegistryObject<AbilityCore<GauntletViseAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gauntlet_vise", "Gauntlet Vise", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("Two gauntlets close on the enemy the user is looking at and crush it,"
                        + " then hold it in place for a moment. Takes both of the user's gauntlets.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GauntletViseAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        KoteHelper.duration((int) HELD),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gauntlet_vise.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                        .setActivationDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The end event starts COOLDOWN both when the hold runs its full HELD ticks and when onTick
     * stops it early.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));

    @Nullable
    private KoteViseEntity vise;

    public GauntletViseAbility(AbilityCore<GauntletViseAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck(KoteHelper.needing(2));
        KoteHelper.greyWhileFull(this, 2);
        // On the client the check always passes; only the server requires an enemy in sight within
        // reach, and otherwise fails with the needs_target message.
        this.addCanUseCheck((e, a) -> e.m_9236_().m_5776_() || target(e) != null
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target")));
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public int gauntletsHeld() {
        return this.continuousComponent.isContinuous() ? 2 : 0;
    }

    /** The enemy the user is looking at within reach, if any. */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // Reach is scaled by the user's size, and only candidates the user may fight are
        // considered.
        return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The target is looked up again at use time because the can-use check keeps no result.
        LivingEntity prey = target(entity);
        // A use while a hold is still running does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || prey == null || this.continuousComponent.isContinuous()) {
            return;
        }
        prey.m_8127_(); // dismount the victim before seizing it
        this.vise = new KoteViseEntity(MissingProjectiles.KOTE_VISE.get(), level, prey, entity, this.getCore(),
                DAMAGE);
        // The vise is added to the world before the sound plays at the victim's position.
        level.m_7967_(this.vise);
        level.m_5594_(null, prey.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4F, 1.4F);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_VISE, 16);
        // The hold lasts at most 40 ticks unless onTick ends it sooner.
        this.continuousComponent.startContinuity(entity, HELD);
    }

    /** Ends the hold early once the vise entity is gone. */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Nothing happens on the client or while the vise is still alive.
        if (entity.m_9236_().m_5776_() || (this.vise != null && this.vise.m_6084_())) {
            return;
        }
        this.vise = null;
        // Stopping here runs the end event, so the cooldown also starts when the hold ends early.
        this.continuousComponent.stopContinuity(entity);
    }
}
