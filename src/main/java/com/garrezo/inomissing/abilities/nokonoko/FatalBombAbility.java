/*
 * Throws a spore bomb a few ticks after the ability is used. On use, the animation and the
 * cooldown start at once, and on the server a task is queued through AkumaTickQueue to spawn the
 * bomb 4 ticks later. The queued task checks again that the user is alive and still in the same
 * level before it creates the NokoBombProjectile and plays the throw sound.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.NokoBombProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class FatalBombAbility extends Ability {

    private static final float DAMAGE = 10.0F;

    private static final float RADIUS = 14.0F;

    private static final int CLOUD_TICKS = 400;

    private static final int STIFF_TICKS = 80;

    private static final float SPEED = 1.8F;

    private static final int LIFE = 60;

    private static final int LEAVES = 4;

    private static final float COOLDOWN = 3600.0F;

    /**
     * Registers the core with a description, tooltip lines that include a 14-block area range, an
     * icon, imbuing haki nature and projectile source type. Mob AI gets a
     * ProjectileAbilityWrapperGoal that is limited to targets between 10 and 40 blocks away.
     */
    public static final RegistryObject<AbilityCore<FatalBombAbility>> INSTANCE = MissingRegistry.registerAbility("fatal_bomb", "Fatal Bomb", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, FatalBombAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The user fires a sphere full of spores that bursts into a huge deadly cloud, everyone inside but the user is heavily poisoned and paralyzed for a moment. Fire burns the cloud away", null) })).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(14.0F, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless() }).setIcon(new ResourceLocation("inomissing", "textures/abilities/fatal_bomb.png")).setSourceHakiNature(SourceHakiNature.IMBUING).setSourceType(new SourceType[] { SourceType.PROJECTILE }).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] { (mob, core) -> (AbilityWrapperGoal)new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(10.0F).setMaxDistance(40.0F) }).build("inomissing"));

    private final AnimationComponent animationComponent;

    public FatalBombAbility(AbilityCore<FatalBombAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        addComponents(new AbilityComponent[] { (AbilityComponent)this.animationComponent });
        addCanUseCheck(NokoHelper.unburnt());
        addUseEvent(this::onUseEvent);
    }

    /**
     * On a non-server level nothing is queued, but the animation and the cooldown below still
     * start.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level)
            AkumaTickQueue.runIn(4, () -> {
                // The task runs 4 ticks after use, so the user may have died or changed level in
                // the meantime. Either case cancels the throw.
                if (!entity.m_6084_() || entity.m_9236_() != level)
                    return;
                // The values 10.0F, 14.0F, 400, 80 and 60 equal DAMAGE, RADIUS, CLOUD_TICKS,
                // STIFF_TICKS and LIFE.
                NokoBombProjectile bomb = new NokoBombProjectile((EntityType)MissingProjectiles.NOKO_BOMB.get(), level, entity, this, 10.0F, 14.0F, 400, 1, 80, 60);
                // Fires straight along the user's pitch and yaw at SPEED 1.8 with zero inaccuracy,
                // so the bomb goes exactly where the user looks.
                bomb.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, 1.8F, 0.0F);
                level.m_7967_(bomb);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.PLAYERS, 1.2F, 0.5F);
            });
        // The 10-tick animation covers the 4-tick delay before the throw.
        this.animationComponent.start(entity, MissingAnimations.FATAL_BOMB, 10);
        // The cooldown starts at use time, so it still applies if the queued throw is cancelled.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
