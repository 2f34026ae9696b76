/*
 * Lets a player surround themselves with spore copies. Two can-use checks refuse the ability while
 * the user burns or when the user is not a player. A use starts the animation and the cooldown,
 * then queues copies to run 4 ticks later on the server. copies places up to six NokoCopyEntity
 * instances evenly on a ring around the player, scaled by the player's body size, and skips any
 * spot where a copy does not fit. Particles mark each placed copy, and one sound plays for the
 * whole batch.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.NokoCopyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class LotStiffenAbility extends Ability {

    private static final int COPIES = 6;

    private static final double RING = 3.0D;

    private static final int LIFE = 300;

    private static final int SPREADS = 4;

    private static final float COOLDOWN = 500.0F;

    /**
     * Registers the core with a description, cooldown tooltip, icon and the indirect source type.
     * No goal wrapper is added, which matches the player-only use check.
     */
    public static final RegistryObject<AbilityCore<LotStiffenAbility>> INSTANCE = MissingRegistry.registerAbility("lot_stiffen", "Lot Stiffen", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, LotStiffenAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("The user creates 6 copies of themselves made of spores that attract the enemies around. A destroyed copy leaves a small cloud of spores", null) })).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless() }).setIcon(new ResourceLocation("inomissing", "textures/abilities/lot_stiffen.png")).setSourceType(new SourceType[] { SourceType.INDIRECT }).build("inomissing"));

    private final AnimationComponent animationComponent;

    public LotStiffenAbility(AbilityCore<LotStiffenAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        addComponents(new AbilityComponent[] { (AbilityComponent)this.animationComponent });
        addCanUseCheck(NokoHelper.unburnt());
        // Non-player users fail with a translatable message, so the cast to Player in the use
        // event always holds for any use that passes.
        addCanUseCheck((entity, ability) -> (entity instanceof Player) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_player")));
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Both casts must succeed before spawning is queued, but the animation and cooldown below
        // start regardless.
        if (entity.m_9236_() instanceof ServerLevel level && entity instanceof Player player)
            AkumaTickQueue.runIn(4, () -> copies(level, player));
        this.animationComponent.start(entity, MissingAnimations.LOT_STIFFEN, 10);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void copies(ServerLevel level, Player player) {
        // Re-checks the player after the 4-tick delay, since they may have died or moved to
        // another level.
        if (!player.m_6084_() || player.m_9236_() != level)
            return;
        // Copies are spread evenly on a ring around the player
        for (int i = 0; i < 6; i++) {
            // Adds 60 degrees per copy, starting 30 degrees off the player's yaw, and converts to
            // radians with pi/180. For yaw 0, the copies sit at 30, 90, 150, 210, 270 and 330
            // degrees.
            float angle = (player.m_146908_() + 30.0F + 360.0F * i / 6) * 0.017453292F;
            // The ring radius is 3 times the body-size factor, so a factor of 1 puts the copies 3
            // blocks out.
            double distance = 3.0D * AkumaSpawnSize.body(player, this);
            // Uses -sin for x and cos for z, the same mapping Minecraft uses to turn yaw into a
            // facing direction, so angle 0 points where yaw 0 faces.
            Vec3 spot = player.m_20182_().m_82520_(-Mth.m_14031_(angle) * distance, 0.0D, Mth.m_14089_(angle) * distance);
            NokoCopyEntity copy = (NokoCopyEntity)((EntityType)MissingMobs.NOKO_COPY.get()).m_20615_(level);
            // A spot where the copy's current dimensions don't fit is skipped rather than moved,
            // so fewer than six copies can appear.
            if (copy == null || !AkumaRoom.fits(level, copy, copy.m_6972_(copy.m_20089_()), spot))
                continue;
            // The 300 matches LIFE. The ability core is passed along to the copy with the player
            // and the spot.
            copy.make(player, spot, 300, getCore());
            level.m_7967_(copy);
            // Ten particles burst about one block above each spot that received a copy.
            level.m_8767_(ParticleTypes.f_123759_, spot.f_82479_, spot.f_82480_ + 1.0D, spot.f_82481_, 10, 0.25D, 0.5D, 0.25D, 0.02D);
        }
        // The sound plays once per cast, even when no copy could be placed.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12291_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }
}
