/*
 * Lets the user throw a copy of their main-hand weapon as a straight-flying blade. Use is refused
 * unless the held item counts as a weapon. The constructor gives the GestureCastAbility base class
 * the pose animation, pose length and charge length, and the overridden cast hook hands off to
 * thrown. thrown checks the weapon again and, on the server, spawns and launches a
 * MoaBladeProjectile carrying the stack, damage, span and lifetime. The cooldown is then started
 * whether or not a blade was spawned.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.projectiles.MoaBladeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Hyakubai Giri. The user hurls the weapon they are holding, enlarged a
 * hundred times, and it cuts down everything in a line.
 */
public class HyakubaiGiriAbility extends GestureCastAbility {

    /** Damage of the enlarged weapon. */
    private static final float DAMAGE = 22.0f;
    /** How wide the cutting face is. */
    private static final float SPAN = 5.0f;
    /** Speed the blade is thrown at. */
    private static final float SPEED = 1.8f;
    /** How long the blade lasts in the air. */
    private static final int LIFE = 14;
    /**
     * Started at the end of every call to thrown, and also shown as the cooldown in the advanced
     * tooltip.
     */
    private static final float COOLDOWN = 320.0f;
    /** Charge ticks for the throw. */
    private static final int CAST_TICKS = 7;
    /** Ticks to hold the cast pose. */
    private static final int POSE_TICKS = 12;

    /**
     * The range shown in the tooltip is a literal, so changing SPEED or LIFE does not update it.
     */
    public static final RegistryObject<AbilityCore<HyakubaiGiriAbility>> INSTANCE = MissingRegistry.registerAbility("hyakubai_giri",
            "Hyakubai Giri", (id, name) -> {
        // Registers one description line under the "inomissing" namespace, keyed by the ability
        // id.
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
            ImmutablePair.of("The user throws the weapon they are holding and enlarges it a hundred times, cutting every enemy on its way.",
                    null) });
        // The source type lists both SLASH and PROJECTILE, and mobs use it through a projectile
        // wrapper goal capped at a distance of 20.
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HyakubaiGiriAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ChargeComponent.getTooltip(CAST_TICKS),
                    RangeComponent.getTooltip(25.199999f, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    AkumaSourceTooltip.iconless() })
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hyakubai_giri.png"))
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(new SourceType[] { SourceType.SLASH, SourceType.PROJECTILE })
                .addGoalWrapper((mob, core) ->
                        (AbilityWrapperGoal<Mob, ?>) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0f))
                .build("inomissing");
    });

    public HyakubaiGiriAbility(AbilityCore<HyakubaiGiriAbility> core) {
        // The base class takes the animation and both tick counts, so POSE_TICKS and CAST_TICKS
        // control the pose length and the charge length here.
        super(core, MissingAnimations.MOA_GIRI, POSE_TICKS, CAST_TICKS);
        // The animation and charge components belong to the base class, but they still have to be
        // registered here to take part in this ability.
        addComponents(this.animationComponent, this.castComponent);
        // An empty or non-weapon main hand makes use fail with the translated "needs weapon"
        // message instead of starting the charge.
        addCanUseCheck((entity, ability) -> isWeapon(entity.m_21205_())
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_weapon")));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // All throwing work goes through thrown, including the weapon check and the cooldown.
        thrown(entity);
    }

    /** Whether the stack is a weapon with attack damage in the main hand. */
    private static boolean isWeapon(ItemStack stack) {
        // An empty stack fails at once; any other stack passes only if its main-hand attribute
        // modifiers contain the attack damage attribute, whatever kind of item it is.
        return !stack.m_41619_() && stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }

    /** Hurls an enlarged copy of the held weapon. */
    private void thrown(LivingEntity entity) {
        // The stack is read again here because the held item may have changed since the can-use
        // check ran.
        ItemStack weapon = entity.m_21205_();
        // Spawning happens only on the server and only for a living user. If any of these checks
        // fails, the method falls through to the cooldown without spawning anything.
        if (entity.m_9236_() instanceof ServerLevel level && entity.m_6084_() && isWeapon(weapon)) {
            MoaBladeProjectile blade = new MoaBladeProjectile(MissingProjectiles.MOA_BLADE.get(), level, entity,
                    this, DAMAGE, weapon, SPAN, LIFE);
            // Launches the blade from the user's pitch and yaw at SPEED with zero inaccuracy, so
            // it flies exactly along the look direction.
            blade.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0f, SPEED, 0.0f);
            level.m_7967_(blade);
            // The burst radius of 3.6 is scaled by the blade's spawn size, so a larger blade gets
            // a wider burst.
            MoaParticles.grow(level, blade.m_20182_(), 3.6, AkumaSpawnSize.get(blade));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }
        // Runs even when the throw was skipped, so a failed throw still costs the full COOLDOWN.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
