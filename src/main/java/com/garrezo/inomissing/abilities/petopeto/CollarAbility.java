/*
 * Throws a jelly blob projectile along the user's view, refused once the user already has 3
 * collared creatures. The use check counts the list from PetoHelper.collared. The use event spawns
 * a PetoBlobProjectile that is handed the user and this ability instance, then plays a sound,
 * points an arm and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.inomissing.entities.projectiles.PetoBlobProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class CollarAbility extends Ability {

    /**
     * Launch velocity for shootFromRotation, thrown with zero inaccuracy.
     */
    private static final float SPEED = 1.8f;
    /**
     * Shared by the tooltip and startCooldown so both show the same value.
     */
    private static final float COOLDOWN = 100;

    public static final RegistryObject<AbilityCore<CollarAbility>> INSTANCE = MissingRegistry.registerAbility("collar", "Collar", (name, display) -> {
        Component[] info = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The user throws a collar of jelly, a creature it closes on serves them for 2 minutes and obeys the Command ability. Bosses can't be collared", null),
                ImmutablePair.of("A player collared for 30 seconds can't be controlled, but suffers the user's Order ability. The user can hold 3 collars at once, and all of them break if the user dies", null));
        return new AbilityCore.Builder<CollarAbility>(name, display, AbilityCategory.DEVIL_FRUITS, CollarAbility::new)
                .addDescriptionLine(info)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/collar.png"))
                .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public CollarAbility(AbilityCore<CollarAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // The client always passes, and the server enforces the cap. With 2 collared the use goes
        // ahead; with 3 it fails with the peto_too_many message.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || PetoHelper.collared(entity).size() < 3 ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.peto_too_many")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Spawning, sound and cooldown all need a ServerLevel, so the client does nothing here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        PetoBlobProjectile proj = new PetoBlobProjectile(MissingProjectiles.PETO_BLOB.get(), level, entity, this);
        // Aimed from the user's pitch and yaw with no extra angle offset, so the blob flies where
        // the user is looking.
        proj.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0, SPEED, 0);
        level.m_7967_(proj);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1, 1.2f);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, 6);
        // The cooldown starts only after a blob is actually spawned on the server.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
