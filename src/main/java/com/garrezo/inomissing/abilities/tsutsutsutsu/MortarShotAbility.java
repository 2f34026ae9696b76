/*
 * Defines the Mortar Shot ability. A press raises the head cannon in MORTAR mode and runs a short
 * charge. The charge's end event lobs a shell on an arc onto a ground point picked from where the
 * user looks. The launch velocity is solved by TsutsuHelper.lob from the muzzle, the target, the
 * flight time and the gravity. The same GRAVITY is handed to the projectile, so the solved arc and
 * the flown arc agree. Awakened users fire two more shells that land on either side of the main
 * target, and cooldown and heat are applied once per firing.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class MortarShotAbility extends Ability {

    public static final float DAMAGE = 14F;
    public static final float BLAST = 3F;

    /**
     * MIN and MAX bound the distance that TsutsuHelper.mortarPoint may pick; MAX also feeds the
     * range tooltip, cast to float.
     */
    public static final double MIN = 8;

    public static final double MAX = 32;
    /**
     * Flight time that lob solves the arc for; the shell's life is set one higher, FLIGHT + 1 =
     * 31.
     */
    public static final int FLIGHT = 30;

    /**
     * Shared by the trajectory solve and the projectile itself; changing it for only one of them
     * would make the shells miss the solved target.
     */
    public static final float GRAVITY = 0.06F;

    private static final float COOLDOWN = 140;

    public static final float HEAT = 30F;

    /**
     * Charge length before the shell fires; ChargeComponent.getTooltip shows the same value.
     */
    public static final int RAISE = 5;

    /**
     * Only the tooltip reads this. The real awakened shell count comes from the two extra lob
     * calls in onFire, so keep them matching: 1 + 2 = 3.
     */
    public static final int SHELLS_AWAKENED = 3;

    /**
     * Sideways spacing of the two awakened shells from the main target, scaled per user through
     * AkumaSize.reach.
     */
    public static final double SIDE = 2.5;

    /**
     * The shell-count line yields null instead of a stat line when Awakened.isAwakened is false.
     * The goal's max distance of 30 sits inside MAX.
     */
    public static final RegistryObject<AbilityCore<MortarShotAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_mortar_shot", "Mortar Shot",
            (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MortarShotAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user points their head cannon up and fires a shell high in the air, it falls on the block" +
                                    " they look at and explodes, it can go over walls", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(RAISE),
                            RangeComponent.getTooltip((float) MAX, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (entity, ability) -> new AbilityStat.Builder(CannonShotAbility.STAT_BLAST, BLAST)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            (entity, ability) -> Awakened.isAwakened(entity)
                                    ? Awakened.stat(VolleyAbility.STAT_SHELLS, 1, SHELLS_AWAKENED, null).expand(entity, ability)
                                    : null,
                            TsutsuHelper.heatLine(HEAT),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_mortar_shot.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(30F))
                    .build("inomissing"));

    /**
     * The charge's end event fires the shell, so onFire runs after RAISE rather than on the press.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onFire);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    public MortarShotAbility(AbilityCore<MortarShotAbility> core) {
        super(core);
        this.addCanUseCheck(TsutsuHelper.NOT_CLEANING);
        GreyedSlots.unless(this, TsutsuHelper.NOT_CLEANING);
        this.addComponents(castComponent, explosionComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Presses during the charge are ignored, so the raise is not restarted and cannonOut is
        // not repeated.
        if (castComponent.isCharging())
            return;
        TsutsuHelper.cannonOut(entity, TsutsuHelper.Mode.MORTAR);
        castComponent.startCharging(entity, RAISE);
    }

    /**
     * lob returns a full velocity vector. Its own m_82553_ is passed as the speed argument, so
     * fire gets both direction and magnitude from the same solve.
     */
    private void lob(ServerLevel level, LivingEntity entity, Vec3 muzzle, Vec3 target) {
        Vec3 velocity = TsutsuHelper.lob(muzzle, target, FLIGHT, GRAVITY);
        TsutsuHelper.fire(level, entity, this, MissingProjectiles.TSUTSU_MORTAR_SHELL.get(),
                TsutsuHelper.Mode.MORTAR, velocity, velocity.m_82553_(), DAMAGE, BLAST, FLIGHT + 1, GRAVITY);
    }

    private void onFire(LivingEntity entity, IAbility ability) {
        // If m_6084_ is false when the charge ends, nothing fires and no cooldown or heat is
        // applied.
        if (!entity.m_6084_())
            return;

        // The target and the muzzle are computed once and shared by every shell of this firing.
        if (entity.m_9236_() instanceof ServerLevel level) {
            Vec3 target = TsutsuHelper.mortarPoint(entity, this, MIN, MAX);
            Vec3 muzzle = TsutsuHelper.muzzle(entity, this, TsutsuHelper.Mode.MORTAR);
            lob(level, entity, muzzle, target);
            // Awakened users get two extra shells, one on each side of the target, for three in
            // total.
            if (Awakened.isAwakened(entity)) {
                // Only the horizontal part of muzzle-to-target is kept, so the side offset stays
                // level.
                Vec3 toTarget = new Vec3(target.f_82479_ - muzzle.f_82479_, 0, target.f_82481_ - muzzle.f_82481_);
                // (-z, 0, x) is perpendicular to (x, 0, z). For example, toTarget (10, 0, 0) gives
                // (0, 0, 10), so the side shells spread along z. When m_82556_ of toTarget is
                // under 1.0E-6, there is no horizontal direction to turn, so the x axis is used
                // instead.
                Vec3 perp = toTarget.m_82556_() < 1.0E-6
                        ? new Vec3(1, 0, 0)
                        : new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_).m_82541_();
                Vec3 offset = perp.m_82490_(AkumaSize.reach(entity, this, SIDE));
                // Each shifted point is passed through TsutsuHelper.ground before the arc is
                // solved, so the side shells aim at that result rather than at the raw offset
                // point.
                lob(level, entity, muzzle, TsutsuHelper.ground(entity, target.m_82549_(offset)));
                lob(level, entity, muzzle, TsutsuHelper.ground(entity, target.m_82546_(offset)));
            }
        }

        // One cooldown and one HEAT amount per firing, whether one shell or three were launched.
        cooldownComponent.startCooldown(entity, COOLDOWN);
        TsutsuHelper.heat(entity, HEAT);
    }
}
