/*
 * Kicks air blades in one of two modes, with mode switching refused while a kick is in progress.
 * When idle, a use spends the shared Rankyaku allowance through WolfEvents.RANKYAKU, starts the
 * mode's animation and starts a short charge. When the charge ends, onKick either fires one Koro
 * blade and starts the cooldown, or kicks the first Lupus Fall wolf and starts a continuous phase.
 * During that phase onPackTick kicks the remaining wolves and then ends it, and the end event
 * starts the Lupus cooldown. createBlade reads the current mode each time a projectile is made, so
 * both kicks share one projectile component.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.projectiles.KoroBladeProjectile;
import com.garrezo.inomissing.entities.projectiles.LupusFallProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SixPowersTechniques;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Rankyaku: Koro. Koro mode kicks a single blade of air along the ground;
 * Lupus Fall mode kicks a pack of air wolves in quick succession.
 */
public class RankyakuKoroAbility extends Ability {

    /**
     * Koro blade damage, passed unscaled to the projectile; the tooltip shows it through
     * scaledDamage.
     */
    private static final float DAMAGE = 12;
    private static final float SPEED = 1;
    private static final float COOLDOWN = 140;
    /**
     * Wolves per Lupus Fall; the tooltip shows their combined damage, 5 × 4 = 20.
     */
    public static final int WOLVES = 4;
    private static final float WOLF_DAMAGE = 5, WOLF_SPEED = 2;
    private static final float LUPUS_COOLDOWN = 240;
    /**
     * Koro charges for 4 ticks, and its animation runs 8 ticks.
     */
    private static final int KORO_CAST = 4, KORO_TICKS = 8;
    /**
     * LUPUS_TICKS is 4 × 4 = 16, an animation long enough to cover all the wolf kicks spaced
     * LUPUS_EVERY ticks apart.
     */
    private static final int LUPUS_CAST = 3, LUPUS_EVERY = 4, LUPUS_TICKS = WOLVES * LUPUS_EVERY;

    private static final Component NAME_KORO = Component.m_237115_(MissingRegistry.registerAbilityName("rankyaku_koro.mode.koro", "Rankyaku: Koro"));
    private static final Component NAME_LUPUS = Component.m_237115_(MissingRegistry.registerAbilityName("rankyaku_koro.mode.lupus_fall", "Rankyaku: Lupus Fall"));
    private static final Component STAT_LUPUS = MissingRegistry.stat("lupus_fall_damage", "Lupus Fall Damage");

    public static final RegistryObject<AbilityCore<RankyakuKoroAbility>> INSTANCE = MissingRegistry.registerAbility("rankyaku_koro",
            "Rankyaku: Koro", (name, display) -> new AbilityCore.Builder<>(
                    name, display, AbilityCategory.DEVIL_FRUITS, RankyakuKoroAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("While in the hybrid form, the user kicks a blade of air that skips across the ground towards the target.", null),
                            Pair.of("While in the hybrid form, the user kicks four wolves of air that burst on what they hit.", null))
            ).setIcon(new ResourceLocation("inomissing", "textures/abilities/rankyaku_koro.png"))
            .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit, RankyakuAbility.INSTANCE))
            .setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
            .setSourceElement(SourceElement.AIR)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .addGoalWrapper(((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(15.0F)))
            .build("inomissing"));

    /**
     * createBlade picks the projectile type from the mode at the moment each projectile is
     * created.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createBlade);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onKick);
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    /**
     * The Lupus Fall cooldown starts only when the continuous phase ends, because onKick clears
     * the cooldown when that phase begins.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onPackTick).addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, LUPUS_COOLDOWN));
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.KORO)
            .addChangeModeEvent((entity, ability, mode) -> {
                // Refusing a switch mid-charge or mid-pack keeps onKick and createBlade on the
                // mode the use started with. A successful switch also swaps the display name.
                if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous())
                    return false;
                this.setDisplayName(mode == Mode.KORO ? NAME_KORO : NAME_LUPUS);
                return true;
            });

    /**
     * Adds one tooltip page per mode with its description and stats.
     *
     * @param ply the player viewing the tooltip.
     * @param tip the tooltip to fill.
     */
    public void appendDescription(Player ply, AbilityTooltip tip) {
        // The mode ordinal picks the description text, so Koro uses index 0 and Lupus Fall index
        // 1, following the enum order.
        ModeTooltips.pages(this, ply, tip, this.modeComponent, mode -> mode == Mode.KORO ? NAME_KORO : NAME_LUPUS,
                mode -> ModeTooltips.text("inomissing", "rankyaku_koro", mode.ordinal()),
                mode -> mode == Mode.KORO ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(LUPUS_COOLDOWN), SizeTooltips.damageLine(STAT_LUPUS, WOLF_DAMAGE * WOLVES), AkumaSourceTooltip.iconless()});
    }


    public RankyakuKoroAbility(AbilityCore<RankyakuKoroAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.explosionComponent, this.animationComponent, this.chargeComponent,
                this.continuousComponent, this.modeComponent);
        // Matches the initial mode, KORO, given to modeComponent.
        this.setDisplayName(NAME_KORO);

        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        // Use also depends on the shared Rankyaku allowance that onUseEvent spends.
        this.addCanUseCheck(WolfEvents.RANKYAKU::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(RankyakuAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns the currently selected mode.
     *
     * @return the current mode.
     */
    public Mode getMode() {
        return this.modeComponent.getCurrentMode();
    }


    /**
     * Mobs with a target pick Lupus Fall below half health and Koro otherwise.
     *
     * @param entity the user.
     */
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // A server-side mob with a target picks its mode before the normal use runs, but only when
        // idle. At 9 of 20 health it picks Lupus Fall; at exactly 10 it picks Koro, because the
        // test is strictly below half.
        if (!entity.m_9236_().m_5776_() && entity instanceof Mob mob && mob.m_5448_() != null)
            if (!this.chargeComponent.isCharging() && !this.continuousComponent.isContinuous())
                this.modeComponent.setMode(entity, entity.m_21223_() < entity.m_21233_() / 2 ? Mode.LUPUS_FALL : Mode.KORO);
        super.dispatchUseEvents(entity);
    }

    private NuProjectileEntity createBlade(LivingEntity entity) {
        return this.getMode() == Mode.KORO
                ? new KoroBladeProjectile(MissingProjectiles.RANKYAKU_KORO.get(), entity.m_9236_(), entity, this, DAMAGE)
                : new LupusFallProjectile(MissingProjectiles.LUPUS_FALL.get(), entity.m_9236_(), entity, this, WOLF_DAMAGE);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeated use while charging or during the pack is ignored, so nothing is spent twice.
        if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous())
            return;

        boolean koro = this.getMode() == Mode.KORO;
        // The amount spent is the mode's cooldown plus its animation ticks: 140 + 8 = 148 for
        // Koro, 240 + 16 = 256 for Lupus Fall.
        WolfEvents.RANKYAKU.spend(entity, this, (koro ? COOLDOWN : LUPUS_COOLDOWN) + (koro ? KORO_TICKS : LUPUS_TICKS));

        this.animationComponent.start(entity, koro ? MissingAnimations.WOLF_KORO : MissingAnimations.WOLF_LUPUS_FALL, koro ? KORO_TICKS : LUPUS_TICKS);
        this.chargeComponent.startCharging(entity, koro ? KORO_CAST : LUPUS_CAST);
    }

    private void onKick(LivingEntity entity, IAbility ability) {
        boolean koro = this.getMode() == Mode.KORO;
        float cooldown = koro ? COOLDOWN : LUPUS_COOLDOWN;
        // An aborted charge applies a partial cooldown based on the active mode's full cooldown.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(cooldown));
            return;
        }
        if (koro) {
            NuProjectileEntity blade = this.projectileComponent.getNewProjectile(entity);
            // The blade is placed at the user's feet, 0.1 blocks up, so it starts along the
            // ground.
            blade.m_6034_(entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_());
            // The blade is aimed from the user's yaw, with zero for the other angle and for
            // inaccuracy, so the user's pitch does not steer it.
            this.projectileComponent.shoot(blade, entity, 0, entity.m_146908_(), SPEED, 0);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, 0.7F);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 0.4F, 1.4F);
            this.cooldownComponent.startCooldown(entity, cooldown);
            return;
        }
        // The first wolf leaves at once. Clearing the cooldown and starting continuity leaves the
        // cooldown to the continuous end event. The 13-tick limit sits just past the last kick at
        // tick 12.
        kickWolf(entity);
        this.cooldownComponent.stopCooldown(entity);
        this.continuousComponent.startContinuity(entity, 13);
    }

    private void onPackTick(LivingEntity entity, IAbility ability) {
        // Elapsed time in the continuous phase, truncated to whole ticks.
        int ticks = (int) this.continuousComponent.getContinueTime();
        // one more wolf every LUPUS_EVERY ticks after the first kick
        if (ticks > 0 && ticks % LUPUS_EVERY == 0 && ticks / LUPUS_EVERY < WOLVES)
            kickWolf(entity);
        // The check runs after the kick test, so at tick 12 the last wolf is kicked before the
        // phase stops. Kicks at ticks 4, 8 and 12 plus the first give four wolves in total.
        if (ticks >= (WOLVES - 1) * LUPUS_EVERY && !entity.m_9236_().m_5776_())
            this.continuousComponent.stopContinuity(entity);
    }

    /**
     * Projectiles, particles and sounds come only from the server side.
     */
    private void kickWolf(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;
        // Wolves are aimed by the user's own facing at speed 2 with inaccuracy 1, unlike the flat
        // Koro blade.
        this.projectileComponent.shoot(entity, WOLF_SPEED, 1);
        // Particles appear one block in front of the user's eyes, along the look vector.
        Vec3 eye = entity.m_146892_().m_82549_(entity.m_20154_());
        WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_AIR,
                eye.f_82479_, eye.f_82480_, eye.f_82481_, 1, 8, 1 + entity.m_217043_().m_188503_(2), 0.2, 0);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1, 0.7F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12620_, SoundSource.PLAYERS, 0.5F, 1.1F);
    }

    /**
     * The declaration order fixes each mode's ordinal, which appendDescription uses to index the
     * mode texts.
     */
    public enum Mode {
        KORO,
        LUPUS_FALL
    }
}
