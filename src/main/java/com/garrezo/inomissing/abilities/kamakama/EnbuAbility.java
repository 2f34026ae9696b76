/*
 * Fires a ring of blade projectiles around the user in a single use, and only on the server. The
 * use event starts the cooldown and spawns BLADES projectiles spaced evenly in yaw, starting from
 * the direction the user faces. Each blade spawns at a height scaled by the user's size, and then
 * the spin animation and a sound play. The registration also gives mobs an area goal wrapper set
 * to a distance of 0 to 10 blocks and at least two targets.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Enbu (舞): the user spins and launches a ring of air blades outward in
 * every direction at once.
 */
public class EnbuAbility extends Ability {

    /**
     * Blade count, which also sets the yaw step of 360 / 8 = 45 degrees. The description text
     * writes out 8 on its own, so changing this means changing that text too.
     */
    private static final int BLADES = 8;
    /**
     * Raw damage handed to every blade; the tooltip shows the scaled form of this same value.
     */
    private static final float DAMAGE = 8F;
    private static final float COOLDOWN = 300F;
    private static final int ANIMATION_TICKS = 10;
    /**
     * Spawn height above the user's feet for each unit of size scale. The scale is floored at 1,
     * so the height is never below 0.3.
     */
    private static final double LOW = 0.3D;

    public static final RegistryObject<AbilityCore<EnbuAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_enbu", "Kama Kama no Enbu",
            (key, name) ->
                    new AbilityCore.Builder<EnbuAbility>(key, name, AbilityCategory.DEVIL_FRUITS, EnbuAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                                    ImmutablePair.of("The user spins and launches 8 air blades all around them", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/enbu.png"))
                            .setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
                            .setSourceElement(SourceElement.AIR)
                            .setSourceHakiNature(SourceHakiNature.IMBUING)
                            .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                    new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(10F).setMinTargetsRequired(2)))
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public EnbuAbility(AbilityCore<EnbuAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client the whole use is skipped, so no cooldown, blades, animation or sound come
        // from it; all of them come from the server copy.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Started before the spawning loop, in the same call as the blades.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        for (int i = 0; i < BLADES; i++) {
            KamaBladeProjectile blade = new KamaBladeProjectile(MissingProjectiles.KAMA_BLADE.get(), level, entity, this, DAMAGE);
            // Each blade gets the user's yaw plus i times 45 degrees, with zero pitch and speed
            // 2.5. With the user facing 90, blade 3 flies at 225 and blade 7 at 405, which is the
            // same heading as 45.
            blade.m_37251_(entity, 0F, entity.m_146908_() + (i * 360F / BLADES), 0F, 2.5F, 0F);
            // Placed after aiming, at the user's feet raised by LOW times the size scale floored
            // at 1. A scale of 2 gives 0.6 blocks, and a scale of 0.5 still gives 0.3.
            blade.m_6034_(entity.m_20185_(), entity.m_20186_() + LOW * Math.max(1.0F, SizeScale.get(entity)), entity.m_20189_());
            // Every blade is added inside the loop, so all eight enter the level during the same
            // use call.
            level.m_7967_(blade);
        }

        // The animation and sound run once per use, after the loop, not once per blade.
        animationComponent.start(entity, MissingAnimations.ENBU, ANIMATION_TICKS);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 1.2F);
    }
}
