/*
 * Runs as one of two abilities, chosen by an AltModeComponent that defaults to LANCE. In lance
 * mode, a press starts a CAST-tick charge; its end event, onThrust, damages and shoves the targets
 * in a narrow line ahead, then launches the user forward. In gauntlets mode, a press adds four
 * timed attribute modifiers and a mob effect, then starts a continuous component. When that
 * component ends, through time running out or a second press, onArmsEnd removes the same modifiers
 * and the effect and starts the long cooldown. The mode can't change while a charge or the buff is
 * active, so the mode shown always matches what is running.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Arrow Lance / Arrow Gauntlets and Boots, switched by mode.
 *
 * <ul>
 *   <li><b>Lance</b>: a short cast, then the user lunges forward and thrusts the lance, hitting every enemy in a
 *       narrow line ahead.</li>
 *   <li><b>Gauntlets and Boots</b>: arrows cover the arms and legs for a while — blows hit harder, reach further and
 *       knock back further, and movement speed goes up. It lasts until the duration runs out or the user presses
 *       again.</li>
 * </ul>
 */
public class ArrowLanceAbility extends Ability {

    // =========================================================
    // Config
    // =========================================================

    /* lance: a short cast, then a thrust */
    public static final int CAST = 3;
    /**
     * Base thrust damage, multiplied for the first target by AccelerationAbility.boost.
     */
    public static final float DAMAGE = 20.0F;
    /**
     * Reach of the thrust line, also the distance at which the AI goal fires.
     */
    public static final double LENGTH = 6.0;
    /**
     * Width of the thrust line passed to AkumaAim.ahead.
     */
    private static final double WIDTH = 0.8;
    private static final double LUNGE = 2.3; // horizontal lunge speed
    /**
     * Lance cooldown, started at the end of onThrust.
     */
    private static final float COOLDOWN = 160.0F;

    /* gauntlets: duration in ticks + power */
    public static final int ARMS_TICKS = 20 * 20; // 20 seconds
    /**
     * Added straight onto the attack damage attribute for the whole buff.
     */
    public static final double ARMS_DAMAGE = 8.0;   // flat + Attack Damage -> a punch hits clearly harder
    public static final double ARMS_REACH = 1.5;     // arm-reach attribute gain (ForgeMod.ENTITY_REACH) — fist further away
    private static final double ARMS_KNOCKBACK = 1.0;
    /**
     * Applied as MULTIPLY_BASE, so base movement speed grows by 40%; the tooltip shows it as +40
     * via ARMS_SPEED * 100.
     */
    public static final double ARMS_SPEED = 0.40;
    /**
     * Works out to 400 + 400 = 800, and is only started once the buff ends in onArmsEnd.
     */
    private static final float ARMS_COOLDOWN = ARMS_TICKS + 20 * 20; // long cooldown after the duration ends

    /**
     * Each attribute gets its own fixed id, so TimedStats.take in onArmsEnd can name exactly the
     * modifier that TimedStats.give added.
     */
    private static final UUID ARMS_DAMAGE_ID = UUID.fromString("3a7b2e51-8c4d-4f0e-9b61-0d2c5a8e7f14");
    private static final UUID ARMS_REACH_ID = UUID.fromString("5c1e9a37-2b6f-4d88-a3c0-7e4f1b2d9a65");
    private static final UUID ARMS_KNOCKBACK_ID = UUID.fromString("8e2d4c19-6a3b-4f71-b5e8-1c9a0f3d7b42");
    private static final UUID ARMS_SPEED_ID = UUID.fromString("b6f1d3a8-4e27-4c95-8a0d-2f7e9c1b5d36");

    /* tooltip stat labels (the description is multi-page, so the stat lines are hand-built in appendDescription) */
    private static final Component STAT_CAST = MissingRegistry.stat("aro_cast", "Cast (s)");
    /**
     * These labels are used only on the hand-built gauntlets page in appendDescription.
     */
    private static final Component STAT_ARMS_DAMAGE = MissingRegistry.stat("aro_gauntlets_damage", "Blow Damage");
    private static final Component STAT_ARMS_REACH = MissingRegistry.stat("aro_gauntlets_reach", "Blow Reach");
    private static final Component STAT_ARMS_TIME = MissingRegistry.stat("aro_gauntlets_time", "Duration (s)");
    private static final Component STAT_ARMS_SPEED = MissingRegistry.stat("aro_gauntlets_speed", "Movement Speed");

    /**
     * The two description texts follow the same order as the Mode constants, lance first and
     * gauntlets second. The AI goal uses CloseMelee with LENGTH (6) as its activation distance.
     */
    public static final RegistryObject<AbilityCore<ArrowLanceAbility>> INSTANCE = MissingRegistry.registerAbility("arrow_lance", "Arrow Lance",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ArrowLanceAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("A lance of arrows forms in the user's hand and the user lunges forward with it, piercing every enemy in front.", null),
                            Pair.of("Huge gauntlets and boots of arrows wrap the user's arms and legs for a while. The user's blows hit harder, reach further and throw enemies further, and the user runs faster.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/arrow_lance.png"))
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    // fires on melee range onto nearby enemies
                    .addGoalWrapper((m, c) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(m, c).setActivationDistance((float) LENGTH)))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge has only an end event, so the thrust happens once, when the charge finishes.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onThrust);
    /** "Gauntlets and Boots" is a continuous buff the user runs out or dismisses. */
    private final ContinuousComponent armsComponent = new ContinuousComponent(this, true)
            .addEndEvent(this::onArmsEnd);

    /**
     * Starts in LANCE mode.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.LANCE)
            .addChangeModeEvent((entity, ability, value) -> {
                // Returning false refuses the switch while a charge is running or the buff is
                // active, which keeps the mode and the effect in force matched.
                if (this.castComponent.isCharging() || this.armsComponent.isContinuous())
                    return false;

                // The name and icon follow the mode; for LANCE the icon is null.
                this.setDisplayName(value.title());
                this.setDisplayIcon(value.icon());
                return true;
            });

    /**
     * Builds one tooltip page per mode. The lance page shows the cast as CAST / 20 = 0.15 seconds.
     * The gauntlets page shows 20 seconds, +8 damage, +1.5 reach and +40% speed.
     */
    @Override
    public void appendDescription(final Player player, xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "arrow_lance", mode.ordinal()),
                mode -> mode == Mode.LANCE
                        ? new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                (player2, ability2) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_CAST, (float) CAST / 20.0F).build().getStatDescription(),
                                RangeComponent.getTooltip((float) LENGTH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless() }
                        : new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(ARMS_COOLDOWN),
                                (player2, ability2) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_ARMS_TIME, (float) ARMS_TICKS / 20.0F).build().getStatDescription(),
                                (player2, ability2) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_ARMS_DAMAGE, (float) ARMS_DAMAGE).withSign("+").build().getStatDescription(),
                                (player2, ability2) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_ARMS_REACH, (float) ARMS_REACH).withSign("+").build().getStatDescription(),
                                (player2, ability2) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_ARMS_SPEED, (float) (ARMS_SPEED * 100.0D)).withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription() });
    }

    public ArrowLanceAbility(AbilityCore<ArrowLanceAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.castComponent, this.armsComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Handles every press: a press during the buff dismisses it, otherwise it starts whichever
     * mode is selected.
     */
    private void onUseEvent(final LivingEntity entity, final IAbility ability) {
        // press active again to dismiss gauntlets and boots early
        if (this.armsComponent.isContinuous()) {
            // Ending continuity runs onArmsEnd, and the return stops the same press from casting
            // again.
            this.armsComponent.stopContinuity(entity);
            return;
        }
        // A press during a lance charge does nothing, and all effects apply only on a server
        // level.
        if (!this.castComponent.isCharging() && entity.m_9236_() instanceof ServerLevel server) {
            if (this.modeComponent.getCurrentMode() == Mode.GAUNTLETS) {
                // apply the gauntlets buff for the duration
                TimedStats.give(entity, Attributes.f_22281_, ARMS_DAMAGE_ID, "Arrow Gauntlets", ARMS_DAMAGE, AttributeModifier.Operation.ADDITION, ARMS_TICKS);
                // All four modifiers last ARMS_TICKS, the same as the continuity, so they and the
                // component run out together.
                TimedStats.give(entity, ForgeMod.ENTITY_REACH.get(), ARMS_REACH_ID, "Arrow Gauntlets", ARMS_REACH, AttributeModifier.Operation.ADDITION, ARMS_TICKS);
                TimedStats.give(entity, Attributes.f_22282_, ARMS_KNOCKBACK_ID, "Arrow Gauntlets", ARMS_KNOCKBACK, AttributeModifier.Operation.ADDITION, ARMS_TICKS);
                TimedStats.give(entity, Attributes.f_22279_, ARMS_SPEED_ID, "Arrow Boots", ARMS_SPEED, AttributeModifier.Operation.MULTIPLY_BASE, ARMS_TICKS);
                // The effect lasts the buff length, at amplifier 0, with no particles but with its
                // icon shown.
                entity.m_7292_(new MobEffectInstance(MissingEffects.ARROW_GAUNTLETS.get(), ARMS_TICKS, 0, false, false, true));
                // Sixteen arrow strips around the user's middle, spread by the user's width.
                AroHelper.strips(server, AroHelper.middle(entity), 16, entity.m_20205_());
                AroHelper.sound(server, entity.m_20182_(), SoundEvents.f_11679_, 1.0F, 1.3F);
                // The buff lasts ARMS_TICKS, and when it ends onArmsEnd runs; the return keeps the
                // lance branch from running too.
                this.armsComponent.startContinuity(entity, (float) ARMS_TICKS);
                return;
            }

            // lance: whoosh, then charge the cast; the thrust fires when it completes
            AroHelper.swish(server, entity.m_20182_(), 1.8F);
            // The animation runs 10 ticks, outlasting the 3-tick charge, so it is still playing
            // through the thrust.
            this.animationComponent.start(entity, MissingAnimations.ARO_LANCE, 10);
            this.castComponent.startCharging(entity, CAST);
        }
    }

    /** Lance cast completed: the thrust hits every mob ahead of the user along their facing. */
    private void onThrust(final LivingEntity entity, final IAbility ability) {
        // A dead user, or a level that isn't a server, skips the thrust and lunge, but the
        // cooldown below still starts.
        if (entity.m_9236_() instanceof ServerLevel server && entity.m_6084_()) {
            Vec3 look = entity.m_20154_();

            // thrust everything in a narrow line ahead
            boolean first = true;
            // Targets are the living entities within LENGTH 6 and WIDTH 0.8 ahead. The raw cast
            // treats the returned list as living entities.
            for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.ahead(entity, LENGTH, WIDTH, INSTANCE.get())) {
                // only the first target in the line gets the acceleration boost
                float boost = first ? AccelerationAbility.boost(entity, target) : 1.0F;
                first = false;
                // The shove and particles happen only when AroHelper.hurt reports that the hit
                // landed.
                if (AroHelper.hurt(entity, INSTANCE.get(), target, DAMAGE * boost)) {
                    // shove along the line of the thrust
                    AkumaMotion.shoveAlong(target, look, 0.6, 0.2);
                    AroHelper.strips(server, AroHelper.middle(target), 4, 0.2);
                }
            }

            // the lunge: a forward burst along the look (flattened, plus a hop)
            AbilityHelper.setDeltaMovement(entity, new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(LUNGE).m_82520_(0.0D, 0.1D, 0.0D), true);
            AroHelper.sound(server, entity.m_20182_(), SoundEvents.f_12520_, 1.0F, 1.2F);
        }
        // The lance cooldown starts whether or not the thrust ran.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Gauntlets and boots ran out of duration (or were dismissed by pressing again): strip the buff and start a long cooldown. */
    private void onArmsEnd(final LivingEntity entity, final IAbility ability) {
        // Removes each modifier by the same UUID that onUseEvent gave it.
        TimedStats.take(entity, Attributes.f_22281_, ARMS_DAMAGE_ID);
        TimedStats.take(entity, ForgeMod.ENTITY_REACH.get(), ARMS_REACH_ID);
        TimedStats.take(entity, Attributes.f_22282_, ARMS_KNOCKBACK_ID);
        TimedStats.take(entity, Attributes.f_22279_, ARMS_SPEED_ID);
        // The effect is removed here so that an early dismissal doesn't leave it showing for the
        // rest of ARMS_TICKS.
        entity.m_21195_(MissingEffects.ARROW_GAUNTLETS.get());
        if (entity.m_9236_() instanceof ServerLevel server)
            AroHelper.strips(server, AroHelper.middle(entity), 10, entity.m_20205_());
        // This is the only place the 800 cooldown starts, so the cooldown always comes after the
        // buff, never alongside it.
        this.cooldownComponent.startCooldown(entity, ARMS_COOLDOWN);
    }

    /**
     * Each mode's id is used to build both its translation key and its icon path.
     */
    public enum Mode {
        LANCE("arrow_lance"),
        GAUNTLETS("gauntlets_and_boots");

        private final String id;

        Mode(String id) {
            this.id = id;
        }

        Component title() {
            // For LANCE this gives the key ability.inomissing.arrow_lance.
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon() {
            // Ordinal 0 (LANCE) gives no icon, and the others give a path such as
            // textures/abilities/gauntlets_and_boots.png.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
