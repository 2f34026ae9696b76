/*
 * Pulls every loaded Mob the user has collared to their side in one use. Both the can-use check
 * and the use handler read PetoHelper.collared, which joins a 96-block scan with the master's
 * tracked ids, and both skip players in the result. Each mob is moved to its own slot on a ring
 * around the user, marked with particles at both ends and has its collar pulsed. One sound,
 * animation and cooldown then close the use.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Bring every collared creature of the user to their side at once. */
public class RecallAbility extends Ability {
    /**
     * Cooldown value shared by the tooltip line and startCooldown.
     */
    private static final float COOLDOWN = 400;

    public static final RegistryObject<AbilityCore<RecallAbility>> INSTANCE = MissingRegistry.registerAbility(
            "recall",
            "Recall",
            (abilityId, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Every collared creature of the user is brought to their side at once",
                                null));
                return new AbilityCore.Builder<RecallAbility>(abilityId, displayName,
                        AbilityCategory.DEVIL_FRUITS, RecallAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/recall.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RecallAbility(AbilityCore<RecallAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // As in OrderAbility, the ternary covers the whole or-chain: a use passes when the level
        // check passes or when at least one collared entity is a Mob. A user with only collared
        // players is refused with the needs-creature message.
        this.addCanUseCheck((player, ability) -> player.m_9236_().m_5776_()
                || PetoHelper.collared(player).stream()
                        .anyMatch(pet -> pet instanceof Mob)
                ? Result.success()
                : Result.fail(Component
                        .m_237115_("ability.inomissing" + ".peto_needs_creature")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Slot counter; it only advances past the continue, so skipped players leave no gap in the
        // ring.
        int i = 0;
        for (LivingEntity pet : PetoHelper.collared(entity)) {
            if (!(pet instanceof Mob mob)) continue;
            // Slots sit 70 degrees apart, starting 90 degrees past the user's rotation: i = 0, 1,
            // 2 give +90, +160, +230. From the sixth mob the angles wrap round: i = 5 gives +440,
            // which is +80, just 10 degrees from slot 0.
            double angle = Math.toRadians(entity.m_146908_() + 90.0 + 70.0 * i++);
            // Teleport each creature beside the user, fanned out around them,
            // with particles both where it left and where it lands.
            Vec3 from = pet.m_20182_();
            mob.m_8127_();
            mob.m_21573_().m_26573_();
            // Ring radius scales with the user's body size: a size of 1 gives 1.6 blocks and 2
            // gives 3.2. The mob takes the user's Y, so it lands at the user's height whatever the
            // ground does.
            double herdDistance = 1.6 * AkumaSpawnSize.body(entity, this);
            mob.m_6021_(entity.m_20185_() + Math.cos(angle) * herdDistance,
                    entity.m_20186_(), entity.m_20189_() + Math.sin(angle) * herdDistance);
            mob.f_19789_ = 0;
            // from was read before the move, so this first burst marks where the mob left, while
            // the second reads its new position; both are raised by half the mob's height.
            level.m_8767_(ParticleTypes.f_123753_, from.f_82479_, from.f_82480_ + pet.m_20206_() * 0.5,
                       from.f_82481_, 10, 0.3, 0.3, 0.3, 0.05);
            level.m_8767_(ParticleTypes.f_123753_, pet.m_20185_(), pet.m_20186_() + pet.m_20206_() * 0.5,
                       pet.m_20189_(), 10, 0.3, 0.3, 0.3, 0.05);
            PetoHelper.pulse(pet);
        }
        // Sound, animation and cooldown run once per use, after the loop, even when no mob was
        // moved.
        level.m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12387_, SoundSource.PLAYERS, 1.2F, 0.8F);
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
