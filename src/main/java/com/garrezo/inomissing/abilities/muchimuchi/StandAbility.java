/*
 * Raises a wall of panels on the ground the user faces, built on WallAbility with a life of 200
 * and a cooldown of 300. Use is guarded twice: by the whip in hand, and by a raise check that a
 * foot block exists within wallReach. Raise looks up that foot again and checks protection there.
 * It then has MurallaAbility.columns build the wall, facing the way MurallaAbility.look gives, and
 * ends with a lash and a sound at the foot. Raise returns true only once the wall is built.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.abilities.gashagasha.MurallaAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * The lashed ground rises as a wall of panels that stops enemies and
 * projectiles; used again the wall comes down.
 */
public class StandAbility extends WallAbility
{
    private static final int WIDTH = 5;
    /**
     * The life is passed both to WallAbility and to the columns, and the tooltip shows it as the
     * continuous duration.
     */
    private static final int LIFE = 200;
    private static final float COOLDOWN = 300.0F;

    public static final RegistryObject<AbilityCore<StandAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_stand",
            "Stand!", (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user lashes the ground they look at and it rises as a wall that stops enemies and projectiles. Used again the wall comes down", null),
                        Pair.of("Needs the whip in hand, take it out with Whip", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, StandAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) LIFE), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_stand.png"))
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                        .build("inomissing");
            });

    public StandAbility(AbilityCore<StandAbility> core)
    {
        super(core, LIFE, COOLDOWN);

        this.addCanUseCheck(MuchiHelper::whipInHand);
        GreyedSlots.unless(this, MuchiHelper::whipInHand);
        // The check and raise call foot with the same reach. A mob with a target closer than 24
        // blocks has that reach capped at half the distance: a target 8 blocks away gives a reach
        // of at most 4.
        this.addRaiseCheck((user, ability) -> MurallaAbility.foot(user, MuchiHelper.wallReach(user)) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_ahead")));
    }

    @Override
    public boolean raise(ServerLevel level, LivingEntity user)
    {
        BlockPos foot = MurallaAbility.foot(user, MuchiHelper.wallReach(user));
        // The user can turn between the check and this call, so a missing foot is handled again
        // here.
        if (foot == null)
            return false;

        // Protection is tested only at the foot block, before any column is placed.
        if (!AkumaProtection.canUseAbilityAt(level, foot, INSTANCE.get()))
        {
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.cannot_stand_here"));
            return false;
        }

        // Each placed piece is passed through panel.
        MurallaAbility.columns(level, user, foot, WIDTH, MurallaAbility.look(level, foot), LIFE, piece -> panel(piece));
        // The lash carries no entity and lands on the centre of the foot block.
        MuchiHelper.lash(level, user, null, Vec3.m_82512_(foot));
        level.m_5594_(null, foot, SoundEvents.f_12312_, SoundSource.PLAYERS, 1.2F, 0.6F);
        return true;
    }
}
