/*
 * Turns the user's arms into the chosen weapon after a short cast and keeps them that way while
 * the form stays continuous. A use while the form is inactive starts a CAST-tick charge. Its start
 * event ends the other Buki forms, starts the morph and plays the cast animation. Its end event
 * either clears the cooldown and passes the use to the PunchAbility handling, or undoes the morph
 * and charges a partial cooldown. The continuous start and end events, at priority 100, set the
 * name, the morph and the sound, and take the morph down three ticks later. While the form is
 * continuous, uses go to the punch handling, the hands count as blades, and weapon changes are
 * refused.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.api.abilities.IBladedHandsAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * Espada Girl - {@code "espada_girl"}.
 *
 * <p>A short cast, then the user's arms become the selected
 * {@link EspadaWeapon} and stay so while the form is continuous. Punches cut
 * and the hands count as blades. The weapon can only be changed while the
 * form is inactive.
 */
public class EspadaGirlAbility extends PunchAbility implements IBladedHandsAbility {

    private static final float HOLD_TIME = -1.0F;
    /**
     * Serves as the punch cooldown and the tooltip cooldown. It is also the base that castGuard
     * scales down when a cast ends without completing.
     */
    private static final float COOLDOWN = 20.0F;
    private static final float PUNCH_DAMAGE = 20.0F;
    /**
     * Sets the length of the charge and of the cast animation, both in ticks.
     */
    private static final int CAST = 5;
    /**
     * Sets the length of the slash animation played on each hit.
     */
    private static final int SLASH = 8;

    public static final RegistryObject<AbilityCore<EspadaGirlAbility>> INSTANCE =
            MissingRegistry.registerAbility("espada_girl", "Espada Girl", (ability, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", ability,
                        ImmutablePair.of("Turns the user's arms into weapons, sword blades by default. " +
                                "Their punches cut, and their hands count as a sword. The user picks another weapon before use.", null));

                return (new AbilityCore.Builder<EspadaGirlAbility>(ability, id, AbilityCategory.DEVIL_FRUITS, EspadaGirlAbility::new))
                        .addDescriptionLine(description)
                        .addGoalWrapper(MorphAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/espada_girl.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.SLASH, SourceType.FIST)
                        .build("inomissing");
            });

    private final MorphComponent morphComponent;
    private final AnimationComponent animationComponent;
    /**
     * Starts on SWORD; the selected mode decides the display name set in onStart and the tooltip
     * page titles.
     */
    private final AltModeComponent<EspadaWeapon> weaponComponent;

    /** The short cast that precedes the form. */
    private final ChargeComponent castComponent;
    /**
     * Wraps castComponent; onCastEnd asks it whether the charge completed and how much of COOLDOWN
     * to apply if it did not.
     */
    private final ChargeGuard castGuard;

    public EspadaGirlAbility(AbilityCore<EspadaGirlAbility> core) {
        super(core);

        this.morphComponent = new MorphComponent(this);
        this.animationComponent = new AnimationComponent(this);
        // The tick event spawns three ribbons at each of the two arm positions on every tick of
        // the charge.
        this.castComponent = (new ChargeComponent(this, false))
                .addStartEvent(this::onCastStart)
                // ribbons around both arms while casting
                .addTickEvent((e, a) -> BukiParticles.ribbons(e, getCore(), arms(e), 3))
                .addEndEvent(this::onCastEnd);
        this.castGuard = new ChargeGuard(castComponent);
        this.weaponComponent = new AltModeComponent<>(this, EspadaWeapon.class, EspadaWeapon.SWORD)
                .addChangeModeEvent((e, a, weapon) -> {
                    // The weapon can't change while the form is active.
                    if (continuousComponent.isContinuous()) {
                        return false;
                    }
                    setDisplayName(weapon.displayName);
                    return true;
                });

        // In oneFormAtATime, players always pass. For other users, since this ability is Espada
        // Girl, any other equipped form that is continuous makes the check fail.
        addComponents(morphComponent, weaponComponent, animationComponent, castComponent);
        addCanUseCheck(BukiHelper::oneFormAtATime);
        // The hooks are added to the continuous component inherited from the parent class, not to
        // castComponent.
        continuousComponent.addStartEvent(100, this::onStart).addEndEvent(100, this::onEnd);
    }
    
        public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, weaponComponent,
                w -> w.displayName,
                w -> ModeTooltips.text("inomissing", "espada_girl", new int[]{0}),
                w -> new AbilityDescriptionLine.IDescriptionLine[]{
                  CooldownComponent.getTooltip(COOLDOWN),
                  DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PUNCH_DAMAGE)),
                  ChargeComponent.getTooltip(5.0F),
                  AkumaSourceTooltip.iconless()});
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Server only. While the form is active a use goes to the punch
        // ability; otherwise it starts the cast.
        if (entity.m_9236_().m_5776_() || castComponent.isCharging()) return;
        if (continuousComponent.isContinuous()) {
            super.dispatchUseEvents(entity);
            return;
        }
        castComponent.startCharging(entity, CAST);
    }

    private void onCastStart(LivingEntity entity, IAbility ability) {
        // Only one weapon form at a time.
        BukiHelper.stopOtherForms(entity, this);
        morphComponent.startMorph(entity, MissingMorphs.BUKI_ESPADA.get());
        animationComponent.stop(entity);
        animationComponent.start(entity, MissingAnimations.BUKI_ESPADA_CAST, CAST);
    }

    private void onCastEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // Both conditions must hold: a cast that was cut short, or a user who died during it,
        // falls through to the failure branch.
        if (castGuard.completed() && entity.m_6084_()) {
            // Fully charged: clear the cooldown and start the form.
            cooldownComponent.stopCooldown(entity);
            super.dispatchUseEvents(entity);
            return;
        }
        // Removes the morph that onCastStart applied, so a failed cast leaves no weapon arms
        // behind.
        morphComponent.stopMorph(entity);
        cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
    }

    /** Both arm positions: chest height, to either side of the body, scaled by body size. */
    private static net.minecraft.world.phys.Vec3[] arms(LivingEntity entity) {
        // Here is a worked example with a body size of 2.0. The sideways offset is 0.35 × 2 = 0.7
        // blocks, and the chest point sits 0.9 × 2 = 1.8 blocks above the feet.
        double g = BukiHelper.body(entity);
        // A yaw plus 90 degrees with zero pitch gives a horizontal direction to one side of where
        // the entity faces. Adding it gives one arm, and subtracting it gives the other.
        Vec3 out = Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F).m_82490_(0.35 * g);
        Vec3 chest = entity.m_20182_().m_82520_(0.0, 0.9 * g, 0.0);
        return new Vec3[] { chest.m_82549_(out), chest.m_82546_(out) };
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        setDisplayName(weapon().displayName);
        // Ends the other forms again at form start, passing this ability as the one to keep.
        BukiHelper.stopOtherForms(entity, this);
        morphComponent.startMorph(entity, MissingMorphs.BUKI_ESPADA.get());
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11677_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        consumeUseAndStop();
        // On the client, or when the user is dead, the morph ends at once, with no ribbons and no
        // delay.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_()) {
            morphComponent.stopMorph(entity);
            return;
        }
        // Ribbons, then the morph ends 3 ticks later unless the form or the
        // cast has started again.
        BukiParticles.ribbons(entity, getCore(), arms(entity), 2);
        // The condition is checked when the task runs, not now. If the form or a new cast starts
        // within the three ticks, the morph is kept.
        AkumaTickQueue.runIn(3,  () -> {
            if (!continuousComponent.isContinuous() && !castComponent.isCharging())
                morphComponent.stopMorph(entity);
        });
    }

    /** The selected weapon. */
    public EspadaWeapon weapon() {
        return weaponComponent.getCurrentMode();
    }

    /** The hands count as blades while the form is active. */
    @Override
    public boolean hasBladedHands(LivingEntity entity) {
        // Ignores the entity argument and reads only this ability's continuous state.
        return continuousComponent.isContinuous();
    }

    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, DamageSource source) {
        attacker.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 0.8F, 1.3F);

        // Stopping first lets the slash animation restart from its beginning on every hit, even
        // mid-swing.
        animationComponent.stop(attacker);
        animationComponent.start(attacker, MissingAnimations.BUKI_ESPADA_SLASH, SLASH);
        // The glint appears at 60% of the target's height, motionless. Its size is still scaled by
        // SizeRule.reach in BukiParticles.one.
        BukiParticles.one(attacker, getCore(), MissingParticles.BUKI_GLINT,
                target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0),
                Vec3.f_82478_, 0.35F, 4);
        return true;
    }

    /**
     * A use limit of -1 and parallel use are returned unconditionally; the punch getters below
     * just return the class constants.
     */
    @Override public int getUseLimit() { return -1; }
    @Override public boolean isParallel() { return true; }

    @Override public float getPunchHoldTime() { return HOLD_TIME; }
    @Override public float getPunchDamage() { return PUNCH_DAMAGE; }
    @Override public float getPunchCooldown() { return COOLDOWN; }
}
