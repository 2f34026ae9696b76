/*
 * Casts a single blow, in one of two modes, at the first enemy within REACH in front of the user.
 * A use checks that such an enemy exists, spends Tekkai, starts the animation for the current mode
 * and begins a cast that cannot be charged. When the cast ends, onBlow starts the cooldown, finds
 * the target again and applies that mode's damage and follow-up. Only a cast that ran to
 * completion gets the full cooldown; a cut-short cast gets a partial one and does nothing. The
 * mode is shared state: the change event, mob use and onBlow all read it, and it is locked while a
 * cast is running.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Tekkai Kenpo: a two-mode hybrid-form blow at the first enemy in front.
 *
 * <p><b>Don Poro:</b> a short-cast iron-fist punch that paralyzes the target
 * for a moment.</p>
 *
 * <p><b>Matenro:</b> a longer-cast kick that lifts the target into the air.</p>
 *
 * <p>Mobs with a target pick Matenro below half health and Don Poro otherwise.
 * The mode cannot be changed while a blow is being cast.</p>
 *
 * <p>Requires the heavy form, a free Tekkai state and knowledge of Tekkai.</p>
 */
public class TekkaiKenpoAbility extends Ability {

    // ----------------------------------------------------------- balance knobs
    private static final float REACH = 3.0F;

    /**
     * Base damage for Don Poro, scaled through AkumaAbilityHelper.scaledDamage both in the tooltip
     * and in onBlow.
     */
    private static final float DON_PORO_DAMAGE = 10.0F;
    /**
     * Paralysis length in ticks. The tooltip shows it as WINDED_TICKS / 20, so 40 ticks reads as
     * 2.0 seconds.
     */
    private static final int WINDED_TICKS = 40;
    private static final float DON_PORO_COOLDOWN = 160.0F;
    /**
     * The cast length passed to startCharging; onBlow fires when it ends.
     */
    private static final int DON_PORO_CAST = 5; // ~quarter second
    /**
     * Length of the Don Poro animation started in onUseEvent. It is longer than the cast, so the
     * animation keeps playing after the blow lands.
     */
    private static final int DON_PORO_TICKS = 10;

    private static final float MATENRO_DAMAGE = 8.0F;
    /**
     * Matenro cast length. The tooltip shows it as 12 / 20 = 0.6 seconds.
     */
    private static final int MATENRO_CAST = 12;
    private static final int MATENRO_TICKS = 16;
    /**
     * Passed as the last strength argument of shoveAlong when Matenro lands.
     */
    private static final double MATENRO_LIFT = 1.1;
    private static final float MATENRO_COOLDOWN = 200.0F;

    // ----------------------------------------------------------------- display
    private static final Component NAME_DON_PORO = Component
            .m_237115_(MissingRegistry.registerAbilityName("tekkai_kenpo.mode.don_poro", "Tekkai Kenpo: Don Poro"));
    /**
     * The mode names serve both as the ability's display name and as the tooltip page titles.
     */
    private static final Component NAME_MATENRO = Component
            .m_237115_(MissingRegistry.registerAbilityName("tekkai_kenpo.mode.matenro", "Tekkai Kenpo: Matenro"));
    /**
     * Stat labels used only on the tooltip pages in appendDescription.
     */
    private static final Component STAT_WINDED = MissingRegistry
            .stat("don_poro_winded", "Target Winded");
    private static final Component STAT_MATENRO = MissingRegistry
            .stat("matenro_damage", "Matenro Damage");
    private static final Component STAT_MATENRO_CAST = MissingRegistry
            .stat("matenro_cast", "Matenro Cast");

    public static final RegistryObject<AbilityCore<TekkaiKenpoAbility>> INSTANCE = MissingRegistry
            .registerAbility("tekkai_kenpo", "Tekkai Kenpo: Don Poro", (resource, name) -> {
                // The two description texts are listed in the same order as the Mode constants.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", resource,
                        Pair.of("While in the hybrid form, the user punches the enemy in front of them in the stomach with an iron fist, leaving them winded.", null),
                        Pair.of("While in the hybrid form, the user drops onto their hands and kicks the enemy in front of them up into the air.", null));
                return new AbilityCore.Builder<>(resource, name, AbilityCategory.DEVIL_FRUITS, TekkaiKenpoAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tekkai_kenpo.png"))
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit, TekkaiAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The end event fires when a cast stops, whether it finished or not; onBlow tells the two
     * cases apart through castGuard.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onBlow);
    /**
     * Wraps the cast so onBlow can ask whether the charge ran to completion and how much cooldown
     * a partial cast should cost.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.DON_PORO)
            .addChangeModeEvent((entity, ability, mode) -> {
                // Returning false turns down the mode change while a blow is being cast, so the
                // mode read at the start of the cast is the one onBlow uses.
                if (this.castComponent.isCharging())
                    return false;
                // The display name follows the mode on every accepted change.
                this.setDisplayName(mode == Mode.DON_PORO ? NAME_DON_PORO : NAME_MATENRO);
                return true;
            });

    /**
     * ModeTooltips.pages builds one page per mode, using the three functions for the title, the
     * text and the stat lines. The text is looked up by the mode's ordinal, so DON_PORO uses index
     * 0 and MATENRO index 1.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Each mode gets its own tooltip page.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode == Mode.DON_PORO ? NAME_DON_PORO : NAME_MATENRO,
                mode -> ModeTooltips.text("inomissing", "tekkai_kenpo", mode.ordinal()),
                mode -> mode == Mode.DON_PORO
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(DON_PORO_COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DON_PORO_DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_WINDED, WINDED_TICKS / 20.0F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(MATENRO_COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_MATENRO_CAST, MATENRO_CAST / 20.0F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                SizeTooltips.damageLine(STAT_MATENRO, MATENRO_DAMAGE),
                                AkumaSourceTooltip.iconless()});
    }

    public TekkaiKenpoAbility(AbilityCore<TekkaiKenpoAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent, this.animationComponent, this.castComponent, this.modeComponent);
        // Matches the default mode DON_PORO given to the mode component, so a new ability shows
        // the right name before any mode change.
        this.setDisplayName(NAME_DON_PORO);

        // Use needs the heavy form, a free Tekkai state and knowledge of Tekkai. The heavy form is
        // checked again when the blow lands.
        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        this.addCanUseCheck(WolfEvents.TEKKAI::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(TekkaiAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    // ------------------------------------------------------------------ logic

    public boolean isCasting() {
        // True from the start of the cast until its end event.
        return this.castComponent.isCharging();
    }

    public Mode getMode() {
        return this.modeComponent.getCurrentMode();
    }

    /**
     * Mobs with a target pick Matenro below half health and Don Poro otherwise,
     * unless a blow is already being cast.
     */
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Only a server-side mob with a target picks a mode, and it is left alone mid-cast.
        // Example: with maximum health 20, health 9.5 is below 10 and gives Matenro, while exactly
        // 10 gives Don Poro, because the test is strictly less than.
        if (!entity.m_9236_().m_5776_() && entity instanceof Mob mob && mob.m_5448_() != null
                && !this.castComponent.isCharging()) {
            this.modeComponent.setMode(entity,
                    entity.m_21223_() < entity.m_21233_() / 2.0F ? Mode.MATENRO : Mode.DON_PORO);
        }
        // The mode is set first, so the normal checks and use events that super runs see the
        // chosen mode.
        super.dispatchUseEvents(entity);
    }

    /**
     * The blow's target: the first enemy within reach in front of the user.
     */
    @Nullable
    private LivingEntity inFront(LivingEntity entity) {
        // The same search runs at use time and again at blow time, with AkumaAim.mayFight
        // filtering out entities the user may not fight.
        return AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, this.getCore()));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below runs only on the server, which also provides the level used for the
        // sound.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A press during a running cast does nothing, so the cast is not restarted.
        if (this.castComponent.isCharging())
            return;

        // With no enemy in reach, a message is sent and a 10-tick cooldown starts. Nothing is
        // spent, and repeated presses are slowed down.
        if (this.inFront(entity) == null) {
            WyHelper.sendMessage(entity,
                    Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        Mode mode = this.getMode();
        // Tekkai is spent when the cast begins, with a different amount for each mode. It is not
        // refunded if the blow later misses.
        WolfEvents.TEKKAI.spend(entity, this, mode == Mode.MATENRO ? 216 : 170);
        this.animationComponent.start(entity,
                mode == Mode.MATENRO ? MissingAnimations.WOLF_MATENRO : MissingAnimations.WOLF_DON_PORO,
                mode == Mode.MATENRO ? MATENRO_TICKS : DON_PORO_TICKS);
        if (mode == Mode.MATENRO) {
            // Only Matenro plays a wind-up sound.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 1.6F);
        }
        // The cast is started last, after the spend, animation and sound. When it ends, onBlow
        // runs.
        this.castComponent.startCharging(entity,
                mode == Mode.MATENRO ? MATENRO_CAST : DON_PORO_CAST);
    }

    private void onBlow(LivingEntity entity, IAbility ability) {
        Mode mode = this.getMode();
        // The mode is read when the cast ends. The change event blocks changes during the cast, so
        // it is the same mode that started it.
        float cooldown = mode == Mode.MATENRO ? MATENRO_COOLDOWN : DON_PORO_COOLDOWN;

        // A cast that did not complete, or a call off the server, stops the animation, starts only
        // the partial cooldown from castGuard and skips the blow.
        if (!this.castGuard.completed() || !(entity.m_9236_() instanceof ServerLevel level)) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(cooldown));
            return;
        }
        // The full cooldown starts before the target is found again, so a blow that misses still
        // costs the whole cooldown.
        this.cooldownComponent.startCooldown(entity, cooldown);

        if (mode == Mode.MATENRO) {
            // The strike point is one body width ahead of the user along their facing. The ground
            // crack and dust appear there even if no enemy is found.
            Vec3 strike = entity.m_20182_()
                    .m_82549_(AkumaAim.facing(entity).m_82490_(entity.m_20205_()));
            WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_CRACK,
                    strike.f_82479_, entity.m_20186_() + 0.05, strike.f_82481_, 1.5F, 16);
            WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_DUST,
                    strike.f_82479_, entity.m_20186_() + 0.2, strike.f_82481_,
                    1.0F, 12, 4, 0.5, 0.05);
        }

        // The target is found again at blow time, so an enemy that left reach during the cast is
        // missed. Losing the heavy form during the cast also cancels the hit.
        LivingEntity target = this.inFront(entity);
        if (target == null || !WolfHelper.isHeavy(entity)) // no target in front or no longer heavy: the blow misses
            return;

        if (mode == Mode.MATENRO) {
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(MATENRO_DAMAGE))) {
                // Only a landed hit pushes the target along the user's facing, with MATENRO_LIFT
                // as the last strength.
                AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 0.2, MATENRO_LIFT);
            }
            // The ring effect and the sound play whenever a target was found, even if hurtTarget
            // reported that the damage did not land.
            WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_RING,
                    target.m_20185_(), target.m_20227_(0.3), target.m_20189_(), 1.5F, 8);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2F, 0.7F);
        } else {
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DON_PORO_DAMAGE))) {
                // Winded: a brief paralysis.
                target.m_147207_(new MobEffectInstance(ModEffects.PARALYSIS.get(), WINDED_TICKS, 1, false, false, false), entity);
            }
            // As with Matenro, the iron particles and the sound follow any found target, whether
            // or not the damage landed.
            WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_IRON,
                    target.m_20185_(), target.m_20227_(0.45), target.m_20189_(), 0.5F, 8, 4, 0.3, 0.0);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6F, 1.4F);
        }
    }

    /**
     * The order of the constants matters: ordinal picks the tooltip text, and DON_PORO is the
     * default mode.
     */
    public enum Mode {
        DON_PORO,
        MATENRO
    }
}
