/*
 * Lets the user switch into one of two morphs, a small fast child body or a slower, sturdier old
 * body, picked by an alternate mode that starts at CHILD. On the server, using the ability while
 * it is off plays an animation for the current age and starts an 8-tick charge, and the charge's
 * end event starts the morph; turning it off skips the charge. While the morph is continuous, two
 * stat builders and two speed modifiers follow the current age, and the speed modifiers are
 * re-synced each tick and removed at the end. Start and end both play a particle burst and a
 * sound, and starting is refused while a future is running.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class ChildSelfAbility extends MorphAbility {
    public static final float SCALE = 0.6F;
    public static final double NOTICED = 0.5;
    public static final TagKey<EntityType<?>> HUNTERS =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "toshi_hunters"));
    public static final String SEEN = "inomissing:toshi_child_seen";

    private static final float COOLDOWN = 100.0F;
    /**
     * Multiply-total amount, so movement speed becomes 1.6 times its value in Child Self; the
     * tooltip shows it as a 60% buff.
     */
    private static final double SPEED = 0.6;
    public static final double JUMP = 1.5;
    /**
     * With MULTIPLY_TOTAL, -0.3 leaves 0.7 of max health; the loss helper shows it as -30%.
     */
    private static final double FRAILER = -0.3;
    private static final double WEAKER = -0.3;
    /**
     * Used by OLD_SPEED_MOD, scaling movement speed to 0.8 of its value in Old Self; shown as
     * -20%.
     */
    public static final double OLD_SPEED = -0.2;
    public static final double OLD_ARMOR = 4.0;
    public static final double OLD_STEADY = 0.5;
    public static final double LOSE_AT = 8.0;

    /**
     * A fixed UUID names this modifier, so every sync refers to the same one rather than a new
     * instance.
     */
    private static final AttributeModifier CHILD_SPEED = new AttributeModifier(
            UUID.fromString("0b7d3e51-92c4-4a68-8f1d-6e2a9c4b7d13"), "Child Self speed", SPEED,
            AttributeModifier.Operation.MULTIPLY_TOTAL);

    private static final AttributeModifier OLD_SPEED_MOD = new AttributeModifier(
            UUID.fromString("c4e91a27-5d3b-4f86-a0b2-3d7f8e1c6a95"), "Old Self speed", OLD_SPEED,
            AttributeModifier.Operation.MULTIPLY_TOTAL);

    private static final Component CHILD_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("toshi.mode.child_self", "Child Self"));

    private static final Component OLD_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("toshi.mode.old_self", "Old Self"));

    private static final ResourceLocation CHILD_ICON = new ResourceLocation("inomissing",
            "textures/abilities/child_self.png");
    private static final ResourceLocation OLD_ICON = new ResourceLocation("inomissing",
            "textures/abilities/old_self.png");

    private static final Component STAT_TOSHI_CHILD_SPEED = MissingRegistry.stat("toshi_child_speed", "Speed");
    private static final Component STAT_TOSHI_CHILD_JUMP = MissingRegistry.stat("toshi_child_jump", "Jump Height");
    private static final Component STAT_TOSHI_CHILD_HEALTH = MissingRegistry.stat("toshi_child_health", "Max Health");
    private static final Component STAT_TOSHI_CHILD_DAMAGE_SELF = MissingRegistry.stat("toshi_child_damage_self",
            "Damage Dealt");
    private static final Component STAT_TOSHI_NOTICED = MissingRegistry.stat("toshi_noticed", "Noticed From");
    private static final Component STAT_TOSHI_OLD_SPEED = MissingRegistry.stat("toshi_old_speed", "Speed of the Old Self");
    private static final Component STAT_TOSHI_OLD_ARMOR = MissingRegistry.stat("toshi_old_armor", "Armor");
    private static final Component STAT_TOSHI_OLD_STEADY = MissingRegistry.stat("toshi_old_steady", "Knockback Resistance");
    private static final Component STAT_TOSHI_OLD_LOSE_AT = MissingRegistry.stat("toshi_old_lose_at",
            "Hunters Lose You At");

    /**
     * The factory registers the three description paragraphs under the ability name, then builds
     * the core with the child icon as the default and a ZoanForms.Hold goal wrapper.
     */
    public static final RegistryObject<AbilityCore<ChildSelfAbility>> INSTANCE = MissingRegistry.registerAbility(
            "child_self", "Child Self",
            (name, displayName) -> {
                AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user takes back their real age and is a child again, small and quick, "
                                + "and creatures notice them from half as far, but they have less health and their "
                                + "blows are weaker.", null),
                        ImmutablePair.of("Old Self makes the user an old woman instead, slower but harder to hurt "
                                + "and to push around. Marines who chase the user lose them if they get far enough "
                                + "away.", null),
                        ImmutablePair.of("Marines who do not already hunt the user ignore them in either body until "
                                + "they strike.", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        ChildSelfAbility::new)
                        .setIcon(CHILD_ICON)
                        .addGoalWrapper(ZoanForms.Hold::new)
                        .build("inomissing");
            });

    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::cast);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The change-mode event returns true only while the morph is not continuous, which ties
     * switching the age to the ability being off.
     */
    private final AltModeComponent<Age> modeComponent = new AltModeComponent<>(this, Age.class, Age.CHILD)
            .addChangeModeEvent((entity, ability, age) -> !continuousComponent.isContinuous());

    public ChildSelfAbility(AbilityCore<ChildSelfAbility> core) {
        super(core);
        addComponents(this.modeComponent, this.castComponent, this.animationComponent);

        // Child stats are gated on both the morph being continuous and the age being CHILD; health
        // and punch use multiply-total, so -0.3 leaves 70% of each.
        MorphStats.on(this.statsComponent, INSTANCE, "Child Self")
                .onlyWhile(entity -> this.continuousComponent.isContinuous() && age() == Age.CHILD)
                .jump(JUMP)
                .health(FRAILER, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .punch(WEAKER, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .custom(() -> Attributes.f_22281_, UUID.fromString("6a1e4c92-3f85-4d07-b9e2-8c5d1f7a3b64"),
                        "Child Self blow", -0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Old Self adds flat armor of 4 and knockback resistance of 0.5, under the same continuity
        // check but with age OLD.
        MorphStats.on(this.statsComponent, INSTANCE, "Old Self")
                .onlyWhile(entity -> this.continuousComponent.isContinuous() && age() == Age.OLD)
                .armor(OLD_ARMOR)
                .knockbackResistance(OLD_STEADY);

        // Syncing on start, on every tick and at the end keeps the speed modifiers matched to the
        // current age; the end event passes false so both are taken off.
        this.continuousComponent.addStartEvent((entity, ability) -> syncSpeed(entity, true))
                .addTickEvent((entity, ability) -> syncSpeed(entity, true))
                .addEndEvent((entity, ability) -> syncSpeed(entity, false));

        // Every start and end plays the glow, and every start also clears the SEEN entry from the
        // entity's persistent data.
        this.continuousComponent.addStartEvent(this::glow)
                .addEndEvent(this::glow)
                .addStartEvent((entity, ability) -> entity.getPersistentData().m_128473_(SEEN));

        // The check passes whenever the morph is already continuous, so it never blocks ending it;
        // otherwise a running Distortion, Nika or Freest future makes it fail with IN_A_FUTURE.
        addCanUseCheck((entity, ability) -> !this.continuousComponent.isContinuous()
                && (ToshiHelper.running(entity, DistortionFutureAbility.INSTANCE)
                || NikaFutureAbility.isOn(entity)
                || FreestFutureAbility.isOn(entity))
                ? Result.fail(ToshiTexts.IN_A_FUTURE) : Result.success());
    }

    /**
     * The last argument to ToshiHelper.stat says whether each modifier should be present. With
     * active true in CHILD, CHILD_SPEED is on and OLD_SPEED_MOD off, and the reverse in OLD. With
     * active false both are off.
     */
    private void syncSpeed(LivingEntity entity, boolean active) {
        boolean apply = active & this.continuousComponent.isContinuous();
        ToshiHelper.stat(entity, () -> Attributes.f_22279_, CHILD_SPEED, apply && age() == Age.CHILD);
        ToshiHelper.stat(entity, () -> Attributes.f_22279_, OLD_SPEED_MOD, apply && age() == Age.OLD);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Presses during the charge are ignored, so a second press cannot restart the cast.
        if (this.castComponent.isCharging())
            return;

        // On the server, starting goes through the animation and the 8-tick charge, and the morph
        // begins later in cast. Turning off, and every call on the client, go straight to the
        // parent.
        if (!entity.m_9236_().m_5776_() && !this.continuousComponent.isContinuous()) {
            this.animationComponent.start(entity, age() == Age.OLD
                    ? MissingAnimations.TOSHI_OLD_SELF : MissingAnimations.TOSHI_CHILD_SELF, 16);
            this.castComponent.startCharging(entity, 8.0F);
            return;
        }

        super.dispatchUseEvents(entity);
    }

    private void cast(LivingEntity entity, IAbility ability) {
        // Checked again when the charge ends because the user may have died or the morph may have
        // started during the 8 ticks.
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !this.continuousComponent.isContinuous())
            super.dispatchUseEvents(entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph follows the mode chosen before activation, so the icon, name and body all
        // agree with age().
        return age() == Age.OLD ? MissingMorphs.TOSHI_OLD.get() : MissingMorphs.TOSHI_CHILD.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    public Age age() {
        return this.modeComponent.getCurrentMode();
    }

    public void setAge(LivingEntity entity, Age age) {
        this.modeComponent.setMode(entity, age);
    }

    public Component getDisplayName() {
        return age() == Age.OLD ? OLD_NAME : CHILD_NAME;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        return age() == Age.OLD ? OLD_ICON : CHILD_ICON;
    }

    /**
     * Static so it can be asked without this instance: it reads the devil fruit capability and is
     * true only when the current morph is the Old Self morph. It is false when the capability or
     * the morph is absent.
     */
    public static boolean inOldSelf(LivingEntity entity) {
        return DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph)
                .filter(info -> info == MissingMorphs.TOSHI_OLD.get()).isPresent();
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds the description per mode, with the name, the text chosen by the mode's ordinal,
        // and the stat list from the switch below.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode == Age.OLD ? OLD_NAME : CHILD_NAME,
                mode -> ModeTooltips.text("inomissing", "child_self", mode.ordinal(), 2),
                mode -> switch (mode) {
                    case CHILD -> new AbilityDescriptionLine.IDescriptionLine[] {
                            CooldownComponent.getTooltip(COOLDOWN),
                            DistortionFutureAbility.stat(STAT_TOSHI_CHILD_SPEED, (int) Math.round(SPEED * 100.0), "%", true),
                            (entity, ability) -> new AbilityStat.Builder(STAT_TOSHI_CHILD_JUMP, (float) JUMP)
                                    .withUnit(Component.m_237113_("blocks"))
                                    .withSign("+")
                                    .withBuff(true)
                                    .build()
                                    .getStatDescription(),
                            loss(STAT_TOSHI_CHILD_HEALTH, FRAILER),
                            loss(STAT_TOSHI_CHILD_DAMAGE_SELF, WEAKER),
                            DistortionFutureAbility.stat(STAT_TOSHI_NOTICED, (int) Math.round(NOTICED * 100.0), "%", false),
                            AkumaSourceTooltip.iconless()
                    };
                    // OLD_SPEED -0.2 becomes -20% through loss. Armor and LOSE_AT are cast to int,
                    // giving 4 and 8 blocks, and OLD_STEADY 0.5 rounds to 50%.
                    case OLD -> new AbilityDescriptionLine.IDescriptionLine[] {
                            CooldownComponent.getTooltip(COOLDOWN),
                            loss(STAT_TOSHI_OLD_SPEED, OLD_SPEED),
                            DistortionFutureAbility.stat(STAT_TOSHI_OLD_ARMOR, (int) OLD_ARMOR, "", true),
                            DistortionFutureAbility.stat(STAT_TOSHI_OLD_STEADY, (int) Math.round(OLD_STEADY * 100.0), "%", true),
                            DistortionFutureAbility.stat(STAT_TOSHI_OLD_LOSE_AT, (int) LOSE_AT, "blocks", false),
                            AkumaSourceTooltip.iconless()
                    };
                });
    }

    /**
     * Turns a fraction into a whole-percent line: -0.3 times 100 rounds to -30, shown as -30%.
     * Unlike the jump line, it sets no sign or buff flag.
     */
    private static AbilityDescriptionLine.IDescriptionLine loss(Component label, double fraction) {
        return (entity, ability) -> new AbilityStat.Builder(label, (int) Math.round(fraction * 100.0))
                .withUnit(Component.m_237113_("%"))
                .build()
                .getStatDescription();
    }

    private void glow(LivingEntity entity, IAbility ability) {
        // Effects run only on a server level. The burst is centred half the entity's height above
        // its position, and the sound's pitch is 0.6 in Old Self and 1.8 in Child Self.
        if (entity.m_9236_() instanceof ServerLevel level) {
            ToshiHelper.glow(level, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0),
                    24, 0.4);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.8F,
                    age() == Age.OLD ? 0.6F : 1.8F);
        }
    }

    /**
     * The ordinal is passed to ModeTooltips.text, so reordering the constants changes which
     * description text each age gets.
     */
    public enum Age {
        CHILD,
        OLD
    }
}
