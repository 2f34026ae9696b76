/*
 * Summons a single scrap soldier ahead of the user through SquadAbility, with a short charge
 * before it starts, a cost in parts for every raise, and an automatic end after LIFE ticks. As
 * with the wall, a server-side use while inactive starts castComponent, and its end event cast
 * passes the use on to the superclass. The overridden hooks fill in the squad steps: create builds
 * the entity, form assembles it at its spot, raise goes ahead only when the parts can be paid,
 * onRaised takes the cost and plays effects, and dismiss breaks the soldier apart. The continuous
 * tick counts active time and stops the ability at LIFE.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.api.abilities.SquadAbility;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.GashaSoldierEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * Builds a scrap soldier in front of the user that follows them and fights their enemies.
 */
public class SoldadoAbility extends SquadAbility<GashaSoldierEntity>
{
   /** How far ahead the soldier raises, in blocks. */
   private static final double AHEAD = 2.0;

   /** Ticks until the ability ends on its own (90 seconds). */
   private static final int LIFE = 1800;

   /** Ticks before a broken soldier comes back. */
   public static final int RETURN = 200;

   /**
    * 60 * 20 = 1200, passed both to the superclass and to the cooldown tooltip.
    */
   private static final float COOLDOWN = 60 * 20;

   private static final double AROUND = 96.0;

   /**
    * Used both as the charge length and as the length of the rise animation played when continuity
    * starts.
    */
   public static final int CAST_TICKS = 5;
   /**
    * Length of the casting pose, and also of the rising particles played in onRaised.
    */
   public static final int POSE_TICKS = 10;

   public static final RegistryObject<AbilityCore<SoldadoAbility>> INSTANCE = MissingRegistry.registerAbility("soldado", "Soldado",
           (name, properties) -> new AbilityCore.Builder<>(name, properties, AbilityCategory.DEVIL_FRUITS, SoldadoAbility::new)
                   .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                           new Pair[] {
                           ImmutablePair.of("Creates a soldier made of scrap in front of the user, which follows them and attacks their enemies for 90 seconds. "
                                   + "A broken soldier comes back after 10 seconds as long as the ability is active.", null),
                           ImmutablePair.of("Only one soldier can be active.", null),
                           ImmutablePair.of("Building the soldier takes metal blocks near the user, or 6 iron ingots and 2 copper ingots from the inventory, "
                                   + "also each time it comes back.", null) }))
                   .addAdvancedDescriptionLine(
                           AbilityDescriptionLine.NEW_LINE,
                           CooldownComponent.getTooltip(COOLDOWN),
                           ContinuousComponent.getTooltip(LIFE),
                           ChargeComponent.getTooltip(CAST_TICKS),
                           AkumaSourceTooltip.iconless())
                   .addGoalWrapper(MorphAbilityWrapperGoal::new)
                   .setIcon(new ResourceLocation("inomissing", "textures/abilities/soldado.png"))
                   .build("inomissing"));

    public SoldadoAbility(AbilityCore<SoldadoAbility> core)
    {
        super(core, GashaSoldierEntity.class, 1, RETURN, COOLDOWN, AROUND, AHEAD);

        // starting needs ground ahead and the parts; stopping needs neither
        Ability.ICanUseEvent groundCheck = (entity, ability) -> !this.continuousComponent.isContinuous() && foot(entity) == null
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_ground_ahead"))
                : Result.success();
        // The cost is checked through GashaParts.costing with the soldier's price.
        Ability.ICanUseEvent costCheck = (entity, ability) -> !this.continuousComponent.isContinuous()
                ? GashaParts.costing(GashaParts.SOLDIER).canUse(entity, ability)
                : Result.success();
        this.addCanUseCheck(groundCheck);
        this.addCanUseCheck(costCheck);
        // The same cost check is also handed to GreyedSlots.unless, which ties the slot's greyed
        // state to whether the parts can be paid.
        GreyedSlots.unless(this, costCheck);

        // The rise animation plays when continuity starts, after the casting pose from the charge.
        this.continuousComponent.addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.SOLDADO_RISE, CAST_TICKS));
        // castComponent is declared below the constructor, but field initialisers run before the
        // constructor body, so it is already built here.
        this.addComponents(this.castComponent);


        // On the server the ability ends once continue time reaches LIFE (1800), separately from
        // the lifetime handed to the soldier in form.
        this.continuousComponent.addTickEvent((entity, ability) -> {
            if (!entity.m_9236_().m_5776_() && this.continuousComponent.getContinueTime() >= LIFE)
            {
                this.continuousComponent.stopContinuity(entity);
            }
        });
    }

   /**
    * Starting the charge plays the casting pose; ending it calls cast.
    */
   private final ChargeComponent castComponent = new ChargeComponent(this, false)
           .addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.SOLDADO, POSE_TICKS))
           .addEndEvent(this::cast);

    /**
     * Checks this ability's registered core through the inherited isOn overload.
     */
    public static boolean isOn(LivingEntity entity)
    {
        return isOn(entity, INSTANCE.get());
    }

    /**
     * Same flow as the wall: uses during the charge are ignored, a server-side use while inactive
     * starts the charge, and all other uses go straight to the superclass.
     */
    @Override
    public void dispatchUseEvents(LivingEntity entity)
    {
        if (this.castComponent.isCharging())
        {
            return;
        }
        if (!this.isContinuous() && !entity.m_9236_().m_5776_())
        {
            this.castComponent.startCharging(entity, (float) CAST_TICKS);
            return;
        }
        super.dispatchUseEvents(entity);
    }

    private void cast(LivingEntity entity, IAbility ability)
    {
        // Re-checked after the charge, since the user may have died or been removed, or the
        // ability may have started, while it ran.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_() || this.isContinuous())
        {
            return;
        }
        super.dispatchUseEvents(entity);
    }

   /** The ground spot ahead of the user, or null if there is none. */
   @Nullable
   private static Vec3 foot(LivingEntity entity)
   {
      // The spot uses only the yaw (pitch is passed as 0), so looking up or down does not move it;
      // the distance is AHEAD scaled through SizeRule.reach.
      Vec3 at = entity.m_20182_().m_82549_(Vec3.m_82498_(0.0F, entity.m_146908_()).m_82490_(SizeRule.reach(entity, INSTANCE.get(), AHEAD)));
      // The search starts half a block above the offset spot, with limits from the scaled 2- and
      // 4-block values rounded up.
      double y = FuwaLionEntity.groundAt(entity.m_9236_(), at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
              (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), AHEAD)), (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), 4.0)));
      return Double.isNaN(y) ? null : new Vec3(at.f_82479_, y, at.f_82481_);
   }

   /** Only raises a soldier when the user can pay for its parts. */
   @Override
    public void raise(ServerLevel level, LivingEntity entity, int slot, Vec3 where, float factor)
    {
        // When the parts can't be paid the raise is skipped with no message; the cost itself is
        // taken in onRaised.
        if (GashaParts.canPay(entity, GashaParts.SOLDIER))
        {
            super.raise(level, entity, slot, where, factor);
        }
    }

    @Override
    protected GashaSoldierEntity create(ServerLevel level)
    {
        return MissingMobs.GASHA_SOLDIER.get().m_20615_(level);
    }

    @Override
    protected void form(GashaSoldierEntity member, LivingEntity summoner, Vec3 spot, int slot)
    {
        // LIFE is also passed to the soldier itself when it is assembled.
        member.assemble(summoner, spot, LIFE);
    }

    @Override
    protected void dismiss(GashaSoldierEntity member)
    {
        member.comeApart();
    }

    /** The ground height near the given spot. */
    protected double groundAt(ServerLevel level, Vec3 spot)
    {
        // Fixed limits of 2 and 4 blocks here, unlike foot, whose limits are scaled.
        return FuwaLionEntity.groundAt(level, spot.f_82479_, spot.f_82480_ + 0.5, spot.f_82481_, 2, 4);
    }

    /** Pays for the parts and plays the rising sounds and particles. */
    @Override
    protected void onRaised(ServerLevel level, GashaSoldierEntity member, Vec3 where)
    {
        // The cost is taken from the soldier's owner; when there is no owner, nothing is paid.
        LivingEntity summoner = member.m_269323_();
        if (summoner != null)
        {
            GashaParts.pay(summoner, GashaParts.SOLDIER);
        }

        level.m_5594_(null, member.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.7F, 1.0F);
        // The rising particles last POSE_TICKS, and each sound plays at the soldier's block
        // position.
        GashaParticles.rising(level, member, POSE_TICKS);
        level.m_5594_(null, member.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }
}
