/*
 * Morphs the user into the Uta knight shape through the morph ability's continuous component, with
 * fixed stats set by MorphStats. Starting is allowed when UtaHelper.inDreamOrAwake permits it. The
 * start event plays the pose animation and, on the server, charges the opening voice cost and
 * queues a short glitter show. Each server tick charges the hold cost, stopping the form when
 * UtaHelper.hold fails, and adds or removes two awakened attribute modifiers keyed by fixed UUIDs.
 * The end event removes those modifiers, and wornFor lets other code ask how long the form has
 * been active.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Knight Form: the user puts on golden armour with a lance and a shield. Usable in Uta World, or outside it
 * when awake, paying {@value #OUTSIDE_COST} voice to start and {@value #OUTSIDE_PER_SECOND} to keep holding it.
 * While awakened, extra armor and punch damage are added on top of the form's stats.
 */
public class KnightFormAbility extends MorphAbility {

    private static final float COOLDOWN = 200;
    private static final float OUTSIDE_COST = 10;
    private static final float OUTSIDE_PER_SECOND = 2;
    public static final double ARMOR = 12;
    public static final double PUNCH = 6;
    /**
     * With the bonus, armor is 12 + 4 = 16 and punch is 6 + 6 = 12, the totals the awakened
     * tooltip stats below show.
     */
    public static final double AWAKENED_EXTRA_ARMOR = 4;
    public static final double AWAKENED_EXTRA_PUNCH = 6;

    private static final Component STAT_AWAKENED_ARMOR = MissingRegistry.stat("uta_knight_awakened_armor", "Awakened Armor");
    private static final Component STAT_AWAKENED_PUNCH = MissingRegistry.stat("uta_knight_awakened_punch", "Awakened Punch Damage");

    /**
     * Fixed ids let bonus find an existing modifier, skip re-adding it and remove it later; the
     * two differ so each attribute's modifier is tracked on its own.
     */
    private static final UUID AWAKENED_ARMOR = UUID.fromString("3b7e2f4a-9c51-4d8e-a6f2-1e0b5c9d7a31");
    private static final UUID AWAKENED_PUNCH = UUID.fromString("8d4c1a6e-2f73-4b9a-b5e8-6c0f3d2a1e57");

    public static final RegistryObject<AbilityCore<KnightFormAbility>> INSTANCE = MissingRegistry.registerAbility(
            "knight_form", "Knight Form", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("In Uta World, the user puts on golden armour with a lance and a shield, becoming tougher and hitting harder and from further away", (Component) null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KnightFormAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                Awakened.either(
                                        (e, a) -> null,
                                        (e, a) -> new AbilityStat.Builder(STAT_AWAKENED_ARMOR, 16)
                                                .build().getStatDescription()),
                                Awakened.either(
                                        (e, a) -> null,
                                        (e, a) -> new AbilityStat.Builder(STAT_AWAKENED_PUNCH, 12).withSign("+")
                                                .build().getStatDescription()),
                                UtaHelper.costLine(OUTSIDE_COST, false), UtaHelper.costLine(OUTSIDE_PER_SECOND, true))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/knight_form.png"))
                        .addGoalWrapper(ZoanForms.Hold::new)
                        .build("inomissing");
            });

    /** Length of the form-change animation, in ticks. */
    private static final int POSE_TICKS = 10;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KnightFormAbility(AbilityCore<KnightFormAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);

        // Heavy plate: armor, toughness, knockback resistance, punch damage and reach.
        MorphStats.on(this.statsComponent, INSTANCE, "Knight Form")
                .armor(ARMOR)
                .armorToughness(4)
                .knockbackResistance(0.4)
                .punch(PUNCH)
                .entityReach(1.5);

        // While the form is active the check passes without the voice test, so a second use while
        // it is worn is never blocked; only starting needs UtaHelper.inDreamOrAwake with
        // OUTSIDE_COST.
        this.addCanUseCheck((e, a) -> this.continuousComponent.isContinuous() ? Result.success() : UtaHelper.inDreamOrAwake(e, OUTSIDE_COST));

        // The end event strips both modifiers, whatever ended the form, so the awakened bonus does
        // not outlast it.
        this.continuousComponent
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent((e, a) -> awakened(e, false));
    }

    /**
     * How long the Knight Form has been worn, plus {@code extra}, or {@link Float#MAX_VALUE} when it isn't active.
     */
    public static float wornFor(LivingEntity entity, float extra) {
        // A missing capability, an unequipped ability (a null map result) or an inactive form all
        // give Float.MAX_VALUE; worn for 40 ticks with extra 5, the result is 45.
        return AbilityCapability.get(entity).map(d -> d.getEquippedAbility(INSTANCE.get()))
                .filter(a -> a.continuousComponent.isContinuous())
                .map(a -> a.continuousComponent.getContinueTime() + extra)
                .orElse(Float.MAX_VALUE);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.UTA_KNIGHT.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The animation starts on whichever side runs the start event; the voice charge and
        // effects below are server-only.
        this.animationComponent.start(entity, MissingAnimations.UTA_KNIGHT_FORM, POSE_TICKS);
        if (entity.m_9236_() instanceof ServerLevel sl) {
            UtaHelper.pay(entity, OUTSIDE_COST);
            UtaParticles.notTo(entity, () -> UtaHelper.notes(sl, entity.m_20182_().m_82520_(0, 1, 0), 16, 0.8));

            // The size factor is read once and passed to every queued glitter call.
            float s = AkumaSize.size(entity);
            // Gold glitter spirals up the body over the first nine ticks.
            for (int i = 0; i < 9; i++) {
                // Copied into an effectively final local so each queued task keeps its own step.
                int tick = i;
                AkumaTickQueue.runIn(tick, () -> {
                    // Each task runs ticks later, so an entity that died in the meantime gets no
                    // particles.
                    if (!entity.m_6084_()) return;
                    // Step 4 sits at angle 4.4 radians, at 4/9 of the body height, on a ring of
                    // 0.9 times the entity width.
                    double ang = tick * 1.1;
                    double rad = entity.m_20205_() * 0.9;
                    UtaParticles.glitter(sl, entity.m_20182_().m_82520_(Math.cos(ang) * rad, entity.m_20206_() * tick / 9.0, Math.sin(ang) * rad),
                            new Vec3(0, 0.03, 0), 0xFFCE40, 0.26F, 9, s);
                });
            }
            // Then bursts of glitter at set heights along the body.
            for (double[] g : new double[][]{{4, 0.30}, {6.5, 0.55}, {9, 0.70}, {11, 0.95}, {12, 0.60}}) {
                // Each pair is {tick, height fraction}; 6.5 rounds to 7, so bursts fall on ticks
                // 4, 7, 9, 11 and 12, at 30% to 95% of the body height.
                AkumaTickQueue.runIn((int) Math.round(g[0]), () -> {
                    if (!entity.m_6084_()) return;
                    UtaParticles.glitter(sl, entity.m_20182_().m_82520_(0, entity.m_20206_() * g[1], 0),
                            Vec3.f_82478_, 0xFFCE40, 0.40F, 4, s);
                });
            }
            sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 1.6F, 1.2F);
        }
    }

    /** Keeps paying voice to hold the form, and applies the awakened bonus while the user is awakened. */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Voice and modifiers are handled only on the server.
        if (entity.m_9236_().m_5776_()) return;
        // A failed hold stops the form, and the end event then removes the bonus.
        if (!UtaHelper.hold(entity, OUTSIDE_PER_SECOND)) { this.continuousComponent.stopContinuity(entity); return; }
        // Re-checked every tick, so awakening mid-form adds the bonus and losing awakening removes
        // it.
        awakened(entity, UtaHelper.isAwakened(entity));
    }

    private static void awakened(LivingEntity entity, boolean on) {
        // An amount of 0 means remove; the awakened amounts themselves are never 0.
        bonus(entity, Attributes.f_22284_, AWAKENED_ARMOR, on ? AWAKENED_EXTRA_ARMOR : 0);
        bonus(entity, ModAttributes.PUNCH_DAMAGE.get(), AWAKENED_PUNCH, on ? AWAKENED_EXTRA_PUNCH : 0);
    }

    private static void bonus(LivingEntity entity, Attribute attribute, UUID uuid, double amount) {
        AttributeInstance inst = entity.m_21051_(attribute);
        // An entity without this attribute gets nothing, and no error is raised.
        if (inst == null) return;
        // Adding only when the id is absent keeps the per-tick call from stacking copies of the
        // same modifier.
        if (amount == 0) inst.m_22120_(uuid);
        else if (inst.m_22111_(uuid) == null)
            inst.m_22118_(new AttributeModifier(uuid, "Knight Form Awakened", amount, AttributeModifier.Operation.ADDITION));
    }
}
