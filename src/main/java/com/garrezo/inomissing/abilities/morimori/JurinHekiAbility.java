/*
 * Implements a wall-raising ability: raise() sizes the wall from the user's size and golem state,
 * picks a facing and a spot ahead, finds ground there, spawns a MoriTreeWallEntity passed through
 * panel() with health scaled by golem power, then plays particles and two sounds. raise() refuses
 * with a chat message and returns false when no ground is found in reach or protection blocks the
 * spot. The constructor registers a raise check that rejects use as a sapling. NPC goal wrappers
 * let mobs use it to guard and to stop projectiles.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.MoriTreeWallEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Jurin Heki — conjures a wall of trees in front of the user. The wall is an
 * {@link MoriTreeWallEntity}: stops enemies and projectiles, takes hits until
 * it breaks, burns in fire unless Bokarin is active. Using it again brings the
 * wall down.
 */
public class JurinHekiAbility extends WallAbility {
    /**
     * Distance ahead of the user, counted in units of the wall scale, so a bigger wall is placed
     * farther out.
     */
    private static final int AHEAD = 3;
    /**
     * Base wall health before it is multiplied by the golem's power in raise().
     */
    private static final float HEALTH = 150.0f;
    /**
     * Wall lifetime, given to the parent, the wall entity and the duration tooltip alike.
     */
    private static final int LIFE = 300;
    private static final float COOLDOWN = 400.0f;

    private static final Component STAT_WOOD = MissingRegistry.stat("mori_wall_health", "Wall Health");
    public static final RegistryObject<AbilityCore<JurinHekiAbility>> INSTANCE = MissingRegistry.registerAbility("jurin_heki", "Jurin Heki", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, JurinHekiAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("A wall of trees rises out of the ground in front of the user. It stops enemies and projectiles and takes hits until it breaks. Fire burns it unless Bokarin is active. Using the ability again brings the wall down. As a golem, the wall is twice as big and its wood harder.", null))).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), MoriHelper.duration(LIFE), (entity, ability) -> new AbilityStat.Builder(STAT_WOOD, HEALTH).build().getStatDescription(), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/jurin_heki.png")).addGoalWrapper(OneShotGoals.ActiveGuard::new, OneShotGoals.AntiProjectile::new).build("inomissing"));

    /**
     * The cooldown given here is the same value shown in the tooltip.
     */
    public JurinHekiAbility(AbilityCore<JurinHekiAbility> core) {
        super(core, LIFE, COOLDOWN);
        // raise() is only reached when MoriHelper.notAsSapling allows it.
        this.addRaiseCheck(MoriHelper::notAsSapling);
    }

    public boolean raise(ServerLevel world, LivingEntity entity) {
        MoriGolem golem = MoriHelper.golem(entity);
        // Without a golem, strength is 1, so the wall gets exactly HEALTH (150).
        float strength = golem == null ? 1.0f : golem.power;
        // factor doubles the scale as a golem and halves the cap, so the final scale never exceeds
        // 8: 1 × min(ratio, 8) normally, 2 × min(ratio, 4) as a golem.
        float factor = golem == null ? 1.0f : 2.0f;
        // Wall scale follows the user's size; doubled as a golem and capped.
        float small = factor * Math.min(PanelWalls.size(entity) / SizeScale.formShare(entity), Math.max(1.0f, (float) (48.0 / (6.0f * factor))));
        // A mob with a non-null m_5448_() faces that entity, using the direction of the horizontal
        // offset between the two (vertical part 0); any other user takes entity.m_6350_().
        Direction face = entity instanceof Mob mob && mob.m_5448_() != null ? Direction.m_122366_(mob.m_5448_().m_20185_() - mob.m_20185_(), 0.0, mob.m_5448_().m_20189_() - mob.m_20189_()) : entity.m_6350_();
        // Example: a golem with a size ratio of 3 gets small = 2 × min(3, 4) = 6, so the wall
        // centre is 3 × 6 = 18 blocks ahead.
        Vec3 at = entity.m_20182_().m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(AHEAD * small));
        // grow removes the golem doubling, so the ground search depends only on the capped size
        // ratio: with small 6 and factor 2, grow is 3.
        float grow = small / factor;
        // The search starts 1.5 × grow above the target point with a reach of 4 × grow; with grow
        // 3 that is 4.5 up and 12 of reach.
        Vec3 standing = AkumaAim.groundUnder(entity, at.m_82520_(0.0, 1.5 * grow, 0.0), 4.0 * grow);
        // Both failures share one message, and nothing is spawned and no sound plays, so the
        // ability reports the use as failed.
        if (standing == null || !AkumaProtection.canUseAbilityAt(world, BlockPos.m_274446_(standing), INSTANCE.get())) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            return false;
        }
        MoriTreeWallEntity trees = new MoriTreeWallEntity(MissingProjectiles.MORI_TREE_WALL.get(), world);
        // The wall is created with the user, the found ground point, face.m_122435_(), the scale,
        // the scaled health and LIFE before being added to the world.
        world.m_7967_(this.panel(trees.raise(entity, standing, face.m_122435_(), small, HEALTH * strength, LIFE)));
        // The particle spread grows with the scale: 2 × small on both horizontal axes, 1
        // vertically.
        ParticleBursts.burst(world, MissingParticles.MORI, standing.f_82479_, standing.f_82480_ + 1.0, standing.f_82481_, 40, 2.0 * small, 1.0, 2.0 * small, 0.05);
        world.m_5594_(null, BlockPos.m_274446_(standing), SoundEvents.f_144209_, SoundSource.PLAYERS, 2.0f, 0.5f);
        world.m_5594_(null, BlockPos.m_274446_(standing), SoundEvents.f_12635_, SoundSource.PLAYERS, 2.0f, 0.6f);
        return true;
    }
}
