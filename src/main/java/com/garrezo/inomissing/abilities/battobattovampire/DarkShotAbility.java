/*
 * Fires dark-matter projectiles along the user's view when VampireHelper.EITHER_POINT allows: one
 * straight shot, or a fan of three when VampireHelper.isNight is true. Each
 * BattoDarkShotProjectile is built with this ability and DAMAGE, then aimed from the user's
 * rotation and spawned. After the shots come a dark particle puff in front of the eyes, a sound
 * and the cooldown. All of this happens in the single use event and only on a ServerLevel.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.BattoDarkShotProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class DarkShotAbility extends Ability {
    private static final float DAMAGE = 12.0F;
    private static final float SPEED = 2.2F;
    /**
     * Yaw offset in degrees between fanned shots: at night the three shots leave at -9, 0 and +9
     * degrees around the look direction.
     */
    private static final float SPLIT = 9.0F;
    private static final float COOLDOWN = 10 * 20F;

    public static final RegistryObject<AbilityCore<DarkShotAbility>> INSTANCE = MissingRegistry.registerAbility("dark_shot", "Dark Shot", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DarkShotAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    Pair.of("The user spits a shot of dark matter where they are looking, which blinds the enemy it hits", null),
                    Pair.of("At night or in the dark, the shot splits in three", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/dark_shot.png"))
            .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(20.0F))
            .build("inomissing"));

    public DarkShotAbility(AbilityCore<DarkShotAbility> core) {
        super(core);
        this.addCanUseCheck(VampireHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // During the day the array holds only 0, so the loop spawns a single shot straight ahead.
        float[] yaws = VampireHelper.isNight(entity) ? new float[]{-SPLIT, 0.0F, SPLIT} : new float[]{0.0F};
        for (float yaw : yaws) {
            // Every shot carries the full DAMAGE, so a target hit by more than one night shot can
            // take damage from each of them.
            BattoDarkShotProjectile shot = new BattoDarkShotProjectile(MissingProjectiles.BATTO_DARK_SHOT.get(), level, entity, this, DAMAGE);
            // Uses the user's pitch, yaw plus the fan offset, zero roll, speed 2.2 and zero
            // inaccuracy, so the fan angles are exactly as set.
            shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + yaw, 0.0F, SPEED, 0.0F);
            level.m_7967_(shot);
        }
        // The puff sits 0.8 blocks along the look direction from the eyes, where the shots leave.
        VampireHelper.dark(level, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.8)), 10, 0.2);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1.4F, 0.5F);
        // The 200-tick (10-second) cooldown starts once per use whatever the shot count. Because
        // of the client-side return above, it is only reached on the server.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
