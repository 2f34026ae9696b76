/*
 * A morph ability that grows the user into the giant morph. While its continuous phase runs, it
 * keeps only 40% of incoming damage and emits a dome of paint particles. The hold time lives in
 * the hold field. A use event resets it from the awakened state, appendDescription resets it the
 * same way, and getContinuityHoldTime reads it back. onStart resets the tick counter and starts
 * the animation. onTick emits particles on the server every third tick, and onDamageTaken scales
 * damage only while the ability is continuous.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Heaven's Do Art: the user turns giant and is surrounded by a dome of paint. While it lasts, only
 * a fraction of the incoming damage is taken; see {@link #onDamageTaken}.
 */
public class HeavensDoArtAbility extends MorphAbility {
    /**
     * Default hold time; Awakened.pick swaps it for AWAKENED_HOLD_TICKS when the user is awakened.
     */
    public static final int HOLD_TICKS = 200;
    /** Hold time while the user is awakened. */
    public static final int AWAKENED_HOLD_TICKS = 400;
    /**
     * The fraction of damage that is kept, not the fraction removed: a hit of 10 becomes 4. The
     * tooltip shows round((1 - 0.4) * 100) = 60 with a minus sign as damage taken.
     */
    private static final float ABSORB = 0.4F;
    /** Base radius of the paint dome around the user. */
    public static final float DOME = 6.0F;
    private static final float COOLDOWN = 600;
    private static final int POSE_TICKS = 12;

    /** Colours of the paint particles in the dome. */
    private static final Vector3f[] PAINT = {
            new Vector3f(0.94F, 0.82F, 0.25F),
            new Vector3f(0.38F, 0.78F, 0.90F),
            new Vector3f(0.90F, 0.35F, 0.67F),
            new Vector3f(0.47F, 0.82F, 0.43F)};

    /** The size Heaven's Do Art grows the user to. */
    public static final float SCALE = 2.0F;

    /**
     * The stat labels are registered once, when the class loads, and are reused by every tooltip
     * build.
     */
    private static final Component STAT_DAMAGE_TAKEN =
            Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.damage_taken", "Damage Taken"));
    private static final Component STAT_SIZE =
            Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.size", "Size"));

    public static final RegistryObject<AbilityCore<HeavensDoArtAbility>> INSTANCE = MissingRegistry.registerAbility(
            "heavens_do_art", "Heaven's Do Art", (abilityId, abilityName) -> {
                Component[] descriptionLong = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user enters a world of their art, becoming giant and absorbing most of the"
                                + " damage they take. Using it again ends it.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        HeavensDoArtAbility::new)
                                .addDescriptionLine(descriptionLong)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        (entity, ability) -> new AbilityStat.Builder(STAT_DAMAGE_TAKEN, Math.round((1.0F - ABSORB) * 100))
                                                .withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build()
                                                .getStatDescription(),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_SIZE, SCALE)
                                                .withSign("x").withBuff(true).build().getStatDescription(),
                                        AkumaSourceTooltip.iconless())
                                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/heavens_do_art.png"))
                                .build("inomissing");
            });

    private final DamageTakenComponent damageTakenComponent;
    private final AnimationComponent animationComponent;
    /**
     * Holds HOLD_TICKS until the use event or the tooltip first resets it from the user's awakened
     * state.
     */
    private int hold = HOLD_TICKS;

    public HeavensDoArtAbility(AbilityCore<HeavensDoArtAbility> abilityCore) {
        super(abilityCore);

        this.damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::onDamageTaken);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.damageTakenComponent, this.animationComponent);

        // The hold is re-picked on each use, so the user's current awakened state decides how long
        // that cast can last.
        this.addUseEvent(10, (entity, ability) -> this.hold = Awakened.pick(entity, HOLD_TICKS, AWAKENED_HOLD_TICKS));
        this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.ATO_GIANT.get();
    }

    /**
     * Returns the hold field rather than a constant, so the hold length follows whatever the
     * latest use event or tooltip build chose.
     */
    public float getContinuityHoldTime() {
        return this.hold;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip abilityTooltip) {
        // the tooltip is built before the cast, so mirror getContinuityHoldTime before sizing it.
        this.hold = Awakened.pick(player, HOLD_TICKS, AWAKENED_HOLD_TICKS);
        // The super call runs after hold is set, so the tooltip's continuous line is sized from
        // the current value. For an awakened user, that entry is then replaced by the awakened
        // choice.
        super.appendDescription(player, abilityTooltip);
        if (Awakened.isAwakened(player))
            abilityTooltip.set(ModAbilityComponents.CONTINUOUS.get(),
                    Awakened.either(ContinuousComponent.getTooltip(HOLD_TICKS), ContinuousComponent.getTooltip(AWAKENED_HOLD_TICKS))
                            .expand(player, this));
    }

    /**
     * Counts onTick calls since the last start; onStart resets it so each activation pulses on the
     * same rhythm.
     */
    private int ticks;

    private void onStart(LivingEntity entity, IAbility ability) {
        this.ticks = 0;
        this.animationComponent.start(entity, MissingAnimations.ATO_HEAVENS_DO, 12);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.6F, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Particles are only sent from a server level; the client side returns at once.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The pre-increment means the first pulse comes on the third tick after start, and one
        // comes every third tick after that.
        if (++this.ticks % 3 != 0)
            return;
        // the dome radius scales with the user's current width
        double radius = DOME * entity.m_6972_(Pose.STANDING).f_20378_ / 3.6;
        // paint particle size follows the size rule's reach
        float growth = (float) SizeRule.reach(entity, INSTANCE.get(), 1.0D);
        // Each pulse sends 8 particles. The azimuth is random over a full turn, and the elevation
        // stays between 0 and a right angle, so no particle sits below the user's feet.
        for (int i = 0; i < 8; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double polar = level.f_46441_.m_188500_() * Math.PI * 0.5D; // upper hemisphere only
            // The colour is a random PAINT entry. The size is 1.75 plus a random share of 0.75,
            // all multiplied by growth, so particles grow with the user's reach.
            level.m_8767_(AtoHelper.paint(PAINT[level.f_46441_.m_188503_(PAINT.length)], (1.75F + 0.75F * level.f_46441_.m_188501_()) * growth),
                    entity.m_20185_() + Math.cos(angle) * Math.cos(polar) * radius,
                    entity.m_20186_() + Math.sin(polar) * radius,
                    entity.m_20189_() + Math.sin(angle) * Math.cos(polar) * radius,
                    1, 0, 0, 0, 0);
        }
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        // Outside the continuous phase the component passes damage through unchanged, so the
        // reduction ends with the ability.
        if (!this.continuousComponent.isContinuous())
            return damage;
        return damage * ABSORB;
    }
}
