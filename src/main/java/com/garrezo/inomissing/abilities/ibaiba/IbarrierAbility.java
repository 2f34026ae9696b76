/*
 * Spawns a thorn wall entity on the ground ahead of the user, sized from the user and capped.
 * raise picks a facing, looks for ground a size-scaled distance ahead and checks protection at
 * that spot. It then spawns the wall with HEALTH and LIFE, calls IbaHelper.breach at its base and
 * plays two sounds. It returns false with a message when no usable ground is found, and true once
 * the wall is in the level; the same constants feed the tooltip built at registration.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.entities.IbaWallEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IbarrierAbility extends WallAbility {
    /**
     * Multiplier on size for how far ahead the ground search starts; with size 2 the start point
     * sits 6 blocks out along the facing.
     */
    private static final int AHEAD = 3;

    /** How much health the wall has. */
    public static final float HEALTH = 100F;

    /** How long the thorns last, in ticks. */
    public static final int LIFE = 200;

    /**
     * Used both in the tooltip and in the super call, so the shown cooldown matches the one the
     * ability runs.
     */
    private static final float COOLDOWN = 320F;

    private static final Component STAT_VINES = MissingRegistry.stat("iba_wall_health", "Wall Health");

    /**
     * Registration builds the description, the advanced tooltip lines and the mob goal wrappers
     * once; the health stat line reads HEALTH, so changing the constant changes what players see.
     */
    public static final RegistryObject<AbilityCore<IbarrierAbility>> INSTANCE =
            MissingRegistry.registerAbility("ibarrier", "Ibarrier", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Thorn vines come out of the ground in front of the user and make a wall, it stops"
                                + " enemies and projectiles until its broken and anyone pressing on it gets cut and"
                                + " bleeds. Fire burns it, using it again takes the wall down", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbarrierAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN), MoriHelper.duration(LIFE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_VINES, HEALTH).build()
                                        .getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(6F)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/ibarrier.png"))
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new, OneShotGoals.AntiProjectile::new)
                        .build("inomissing");
            });

    public IbarrierAbility(AbilityCore<IbarrierAbility> core) {
        super(core, LIFE, COOLDOWN);
    }

    @Override
    public boolean raise(ServerLevel level, LivingEntity user) {
        // The cap bounds how far away the wall and the search can land: a size of 12 becomes 9.6,
        // which starts the search 28.8 blocks ahead.
        float size = Math.min(PanelWalls.size(user), 9.6F);
        // Mobs face their target, everyone else the way they look.
        Direction facing = user instanceof Mob m && m.m_5448_() != null
                ? Direction.m_122366_(m.m_5448_().m_20185_() - m.m_20185_(), 0,
                        m.m_5448_().m_20189_() - m.m_20189_())
                : user.m_6350_();
        // The search starts AHEAD*size along the facing and 1.5*size up, and reaches 4*size down;
        // for size 1 that is 3 ahead, 1.5 up and 4 deep. For mobs the vertical gap to the target
        // is passed as 0, so only the horizontal offset picks the facing.
        Vec3 planted = AkumaAim.groundUnder(user, user.m_20182_()
                        .m_82549_(Vec3.m_82528_(facing.m_122436_()).m_82490_(AHEAD * size))
                        .m_82520_(0, 1.5 * size, 0),
                4.0 * size);
        // A null result (no ground in reach) and a protected spot both end here with the same
        // message, and nothing is spawned.
        if (planted == null || !AkumaProtection.canUseAbilityAt(
                level, BlockPos.m_274446_(planted), INSTANCE.get())) {
            WyHelper.sendMessage(user,
                    Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            return false;
        }
        // The wall is set up with the user, the ground point, the facing, size, HEALTH and LIFE
        // before panel wraps it and it is added to the level.
        level.m_7967_(panel(new IbaWallEntity(
                MissingProjectiles.IBA_WALL.get(), level).raise(
                        user, planted, facing.m_122435_(), size, HEALTH, LIFE)));
        // Runs 0.3 above the ground point with a count of 30; the two spreads scale with size,
        // giving 2 and 0.5 for size 1.
        IbaHelper.breach(level, planted.f_82479_, planted.f_82480_ + 0.3, planted.f_82481_, 30,
                2.0 * size, 0.5 * size);
        // Both sounds play at the planted spot, not at the user, with pitch 0.6.
        level.m_5594_(null, BlockPos.m_274446_(planted), SoundEvents.f_144209_,
                SoundSource.PLAYERS, 2F, 0.6F);
        level.m_5594_(null, BlockPos.m_274446_(planted), SoundEvents.f_12456_,
                SoundSource.PLAYERS, 2F, 0.6F);
        // Reached only after the wall has been added to the level.
        return true;
    }
}
