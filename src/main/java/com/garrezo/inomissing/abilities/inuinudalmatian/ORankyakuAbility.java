/*
 * Defines a tail-flick ability that throws one air-blade projectile. A use calls
 * DalmatianEvents.RANKYAKU.spend, resets the time marks and starts a FLICK_TICKS continuous run.
 * Each tick on the non-client side advances the marks from the continuity time, and once BLADE_AT
 * is passed the ProjectileComponent shoots a blade built by createBlade and a sound plays. The
 * run's end event starts the cooldown. Use is gated by HEAVY_POINT, the RANKYAKU.free check and
 * knowing the base Rankyaku, while unlocking also needs DalmatianHelper::hasFruit.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SixPowersTechniques;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class ORankyakuAbility extends Ability {

    /**
     * Passed into every KamaBladeProjectile that createBlade builds.
     */
    private static final float DAMAGE = 10.0F;
    /**
     * Launch speed handed to projectileComponent.shoot, together with 0.0F as its second argument.
     */
    private static final float SPEED = 1.5F;
    /**
     * In the shown code this is used only for the LINE range tooltip; the AI wrapper uses its own
     * maximum distance of 20.
     */
    private static final float RANGE = 24.0F;
    /** Length of the tail flick; the blade flies at BLADE_AT. */
    public static final int FLICK_TICKS = 6;
    /**
     * Kept below FLICK_TICKS (3 of 6) so that the blade tick falls inside the flick run.
     */
    public static final int BLADE_AT = 3;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<ORankyakuAbility>> INSTANCE = MissingRegistry.registerAbility("o_rankyaku",
            "O Rankyaku",
            (id, name) -> {
                Component[] descText = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While in the hybrid form, the user flicks their tail so fast it throws a thin air blade", null));
                // The builder sets the source to PROJECTILE with the AIR element and IMBUING haki
                // nature, and it adds an AI wrapper that uses the ability from up to 20 blocks
                // away.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ORankyakuAbility::new)
                        .addDescriptionLine(descText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/o_rankyaku.png"))
                        // Unlocks for fruit users once Rankyaku is known.
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(DalmatianHelper::hasFruit, RankyakuAbility.INSTANCE))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(20.0F))
                        .build("inomissing");
            });

    private final ProjectileComponent projectileComponent;
    private ContinuousComponent continuousComponent;
    private final TimeMarks marks = new TimeMarks();

    public ORankyakuAbility(AbilityCore<ORankyakuAbility> core) {
        super(core);
        // The factory runs each time shoot is called, so every blade gets the current level, the
        // user as its owner and this ability.
        this.projectileComponent = new ProjectileComponent(this, this::createBlade);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent((e, a) -> {
                    // When m_5776_ is true the tick stops here, so the blade and the sound are
                    // created only on the other side.
                    if (e.m_9236_().m_5776_()) return;
                    this.marks.at(this.continuousComponent.getContinueTime());
                    // The shot and the sound depend on the same mark, so they always happen on the
                    // same tick.
                    if (this.marks.passed(BLADE_AT)) {
                        this.projectileComponent.shoot(e, SPEED, 0.0F);
                        e.m_9236_().m_5594_(null, e.m_20183_(), SoundEvents.f_12317_,
                                SoundSource.PLAYERS, 1.0F, 1.5F);
                    }
                }).addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
        this.addComponents(this.projectileComponent, this.continuousComponent);
        this.addCanUseCheck(DalmatianHelper.HEAVY_POINT);
        // Use also requires DalmatianEvents.RANKYAKU.free for this user, which pairs with the
        // spend call in onUseEvent.
        this.addCanUseCheck(DalmatianEvents.RANKYAKU::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(RankyakuAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Lets other code ask whether this technique is currently running for an entity, by passing
     * this core to Techniques.isRunning.
     */
    public static boolean isFlicking(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Factory handed to ProjectileComponent; it builds the O_RANKYAKU projectile type carrying
     * DAMAGE.
     */
    private NuProjectileEntity createBlade(LivingEntity entity) {
        return new KamaBladeProjectile(MissingProjectiles.O_RANKYAKU.get(), entity.m_9236_(), entity, this, DAMAGE);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A press during the flick is ignored, so spend is not charged twice and the marks are not
        // reset in the middle of a run.
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        // The spend, with an amount of 246.0F, happens before the run starts, so it is charged
        // even if the run ends before BLADE_AT.
        DalmatianEvents.RANKYAKU.spend(entity, this, 246.0F);
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, FLICK_TICKS);
    }
}
