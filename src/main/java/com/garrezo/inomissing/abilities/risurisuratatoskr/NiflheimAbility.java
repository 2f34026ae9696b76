/*
 * Builds a wind-up melee strike on WindUpStrikeAbility, which receives SWING_TICKS, STRIKE_AT and
 * COOLDOWN and declares the hooks overridden here. onStart plays the gesture and a sound. strike
 * picks the nearest entity along the look within REACH and plays impact effects whether or not it
 * finds one; it then damages that entity and freezes it only if the hit succeeds. onEnd gives a
 * late chance to strike when the wind-up finishes without a blow and mayStrikeLate allows it.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Niflheim. A wind-up strike at the closest enemy along the user's look: on a
 * successful hit the target is frozen in ice ({@link RisuIce#freeze}). A blunt
 * weapon in hand makes the blow hit harder.
 */
public class NiflheimAbility extends WindUpStrikeAbility {

    /** Blow with a blunt weapon in hand. */
    public static final float DAMAGE = 18.0F;
    /** Bare-fist blow. */
    public static final float FIST_DAMAGE = 12.0F;
    /** Punch reach of the strike. */
    public static final double REACH = 3.5D;
    /** Freeze duration on hit (≈8 s). */
    public static final int FREEZE_TICKS = 160;

    /**
     * Cooldown handed to the base class constructor along with the wind-up timings; the tooltip
     * reads the same value.
     */
    private static final float COOLDOWN = 240.0F;
    /** Length of the wind-up. */
    public static final int SWING_TICKS = 16;
    /** Strike lands halfway through the wind-up. */
    public static final int STRIKE_AT = 8;

    /**
     * Registers the core under the id niflheim; the damage line lists both the armed and bare-fist
     * values, each scaled the same way strike scales them.
     */
    public static final RegistryObject<AbilityCore<NiflheimAbility>> INSTANCE = MissingRegistry.registerAbility("niflheim",
            "Niflheim", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user strikes straight at the enemy they look at and shuts them in thick ice. " + "A blunt weapon in hand hits harder", null),
                        ImmutablePair.of("Nothing gets out of the ice and only the user's own blow breaks it, which then hits harder",
                                null));
                // Mobs use the ability through a close-melee goal that activates within REACH,
                // 3.5.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NiflheimAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(FIST_DAMAGE)),
                                RisuIce.frozenLine(FREEZE_TICKS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/niflheim.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.ICE)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<NiflheimAbility>(mob, core).setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NiflheimAbility(AbilityCore<NiflheimAbility> core) {
        // These values put the blow 8 ticks into a 16-tick wind-up; the base class owns the
        // timing.
        super(core, SWING_TICKS, STRIKE_AT, COOLDOWN);

        // continuousComponent comes from the base class and is registered here alongside this
        // class's own components.
        this.addComponents(this.dealDamageComponent, this.continuousComponent, this.animationComponent);
        // Only a use check is added here; unlike FreezingMistAbility, no continue check is added.
        this.addCanUseCheck(RisuHelper.EITHER_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Returns true for either the heavy or the walk form.
        return RisuHelper.isHeavy(entity) || RisuHelper.isWalk(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        RisuGestures.start(this.animationComponent, entity, MissingAnimations.RISU_NIFLHEIM, SWING_TICKS);

        // The wind-up sound plays only when m_5776_ is false, that is, on the server side.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144204_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
    }

    @Override
    protected void onEnd(LivingEntity entity) {
        // If the wind-up ends before the blow landed, it can still land now, but only when
        // mayStrikeLate agrees and the level is a server level.
        if (!this.struck() && this.mayStrikeLate(entity)
                && entity.m_9236_() instanceof ServerLevel level) {
            this.strike(entity, level);
        }
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // The main hand swings first, so the arm motion shows whether or not anything is hit.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Among the entities AkumaAim.alongLook returns for reach 3.5 and width 0.6, the one
        // closest to the user is chosen; with none, target is null.
        LivingEntity target = AkumaAim.alongLook(entity, REACH, 0.6D, this.getCore()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .orElse(null);

        // Impact effects play at the target or, with none, at full reach in front of the user.
        Vec3 impact = target != null ? target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0)
                : entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(REACH));
        // Ice-block particles, a second particle burst and the hit sound all play before the null
        // check, so a miss still shows the effects.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_()),
                impact.f_82479_, impact.f_82480_, impact.f_82481_, 20, 0.4D, 0.4D, 0.4D, 0.15D);
        level.m_8767_(ParticleTypes.f_175821_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 16, 0.5D, 0.5D, 0.5D, 0.05D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.6F);

        if (target == null) {
            return;
        }

        // The blow does 18 with a weapon RisuHelper.armed accepts and 12 bare-handed, before
        // scaling.
        float damage = RisuHelper.armed(entity) ? DAMAGE : FIST_DAMAGE;

        // The freeze is applied only when hurtBurst reports success, so a hit it reports as failed
        // leaves the target free.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(damage))) {
            RisuIce.freeze(entity, target, FREEZE_TICKS);
        }
    }
}
