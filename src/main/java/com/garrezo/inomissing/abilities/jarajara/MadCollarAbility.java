/*
 * Collars a nearby mob and keeps it as a leashed, lent servant for a timed hold. A first use picks
 * a creature in sight that passes takes, lends it to the user through KibiHelper, spawns a leash
 * chain and a collar ring, and starts a continuous hold. While that hold runs, a further use
 * tightens instead, hurting the creature and dragging it in, at most once per interval. Each
 * server tick the hold checks that the creature is still valid and pulls it back when it strays
 * past the size-scaled leash. The end handler may dismiss the creature, then removes both chains
 * and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.events.SizeKnockback;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

//Mad Collar: closes a collar of chain round another creature's neck,
//the collar chain is held in your hand like a leash and the creature
//fights for you. It cannot go farther than the chain, never on a player
public class MadCollarAbility extends Ability {
   /**
    * Sight range for picking the creature, scaled by the user's size through
    * AkumaTargeting.sizedRange.
    */
   public static final float REACH = 16f;
   /**
    * Hold length in ticks; the creature is lent for 20 ticks more, so the loan outlasts the hold.
    */
   public static final int HOLD_TICKS = 1200;
   /**
    * Base chain length in blocks before SizeRule.reach scales it; past this, onTick pulls the
    * creature in.
    */
   public static final double LEASH = 10.0;
   public static final float TIGHTEN = 6f;

   private static final float COOLDOWN = 900f;
   /**
    * Minimum game ticks between two tightenings; the red flash on the leash lasts half of this, 10
    * ticks.
    */
   private static final int TIGHTEN_EVERY = 20;
   /**
    * Upward speed set on each drag, so the creature is lifted while it is pulled.
    */
   private static final double LIFT = 0.4;
   /**
    * Divisor that turns the distance still to cover into a pull speed, which drag caps at 1.6.
    */
   private static final double CARRY = 7.0 + 0.3;
   /**
    * Base distance a tightening drags the creature to, before size scaling.
    */
   private static final double SHORT = 1.5;

   //entity types that cannot be collared
   public static final TagKey<EntityType<?>> IMMUNE = TagKey.m_203882_(Registries.f_256939_,
         new ResourceLocation("inomissing", "jara_collar_immune"));

   private static final Component STAT_LEASH = MissingRegistry.stat("mad_collar_leash", "Leash");
   private static final Component STAT_TIGHTEN = MissingRegistry.stat("mad_collar_tighten", "Tighten Damage");

   public static final RegistryObject<AbilityCore<MadCollarAbility>> INSTANCE =
         MissingRegistry.registerAbility("mad_collar", "Mad Collar", (id, o) -> {
            var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                  Pair.of("The user closes a collar of chain round the neck of the creature they are looking at, "
                        + "its chain in their hand like a leash. The creature fights for the user and cannot go "
                        + "farther than the chain. Never on a player.", null),
                  Pair.of("Using it again tightens the collar, the creature is dragged back to the user and hurt.", null));
            return new AbilityCore.Builder<>(id, o, AbilityCategory.DEVIL_FRUITS, MadCollarAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD_TICKS),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (e, a) -> new AbilityStat.Builder(STAT_LEASH, (float) LEASH).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        SizeTooltips.damageLine(STAT_TIGHTEN, AkumaAbilityHelper.scaledDamage(TIGHTEN)),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/mad_collar.png"))
                  .build("inomissing");
         });

   /**
    * onTick keeps the creature on the leash; onEnd releases it, discards both chain entities and
    * starts the cooldown.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addTickEvent(this::onTick)
         .addEndEvent(this::onEnd);
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   /**
    * The collared creature, set on a fresh use and cleared in onEnd; null while no hold is active.
    */
   @Nullable
   private Mob worn;
   /**
    * Chain from the user to the creature's body; it is recoloured while a tightening flashes.
    */
   @Nullable
   private JaraChainEntity leash;
   @Nullable
   private JaraChainEntity collar;
   /**
    * Game time of the last tightening; it starts at 0, so the interval holds back the first
    * tightening only during the first 20 ticks of game time.
    */
   private long tightenedAt;

   public MadCollarAbility(AbilityCore<MadCollarAbility> abilityCore) {
      super(abilityCore);
      this.addComponents(this.continuousComponent, this.animationComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /**
    * All checks must pass: a living Mob that is not a player and not the user, not in IMMUNE, not
    * StrongBodies, with no KibiHelper master, not KibiHelper.isTaken for this user, and standing
    * where AkumaProtection allows the ability.
    */
   public static boolean takes(LivingEntity user, LivingEntity target) {
      return target instanceof Mob mob
            && !(target instanceof Player)
            && target != user
            && mob.m_6084_()
            && !mob.m_6095_().m_204039_(IMMUNE)
            && !StrongBodies.is(mob)
            && KibiHelper.masterOf(mob) == null
            && !KibiHelper.isTaken(mob, user)
            && AkumaProtection.canUseAbilityAt(mob, INSTANCE.get());
   }

   @Nullable
   private static Mob target(LivingEntity user) {
      // Returns the first creature in sight within the size-scaled reach that takes accepts, or
      // null when there is none.
      var hit = AkumaTargeting.firstInSight(user,
            AkumaTargeting.sizedRange(user, REACH),
            e -> takes(user, e));
      return hit instanceof Mob mob ? mob : null;
   }

   @Nullable
   public Mob getWorn() {
      return this.worn;
   }

   private void onUseEvent(LivingEntity user, IAbility iAbility) {
      if (!(user.m_9236_() instanceof ServerLevel world)) {
         return;
      }

      // While a hold is active, using again tightens instead of collaring a second creature.
      if (this.continuousComponent.isContinuous()) {
         this.tighten(world, user);
         return;
      }

      var creature = target(user);
      // With no creature, the user gets a message and no continuity starts, so no cooldown is
      // spent either.
      if (creature == null) {
         user.m_213846_(Component.m_237115_("ability.inomissing.mad_collar.no_creature"));
         return;
      }

      this.worn = creature;
      KibiHelper.lend(creature, user, HOLD_TICKS + 20);

      //stop them trying to kill you
      if (user instanceof Mob self && self.m_5448_() == creature) {
         self.m_6710_(null);
      }
      if (creature.m_5448_() == user) {
         creature.m_6710_(null);
      }

      // Both chains are kept in fields so onEnd can discard them.
      this.leash = JaraChainEntity.toBody(user, creature, 0.85f,
            JaraHelper.color(user), -1, JaraChainEntity.Tip.NONE);
      this.collar = JaraChainEntity.round(user, creature, JaraChainEntity.Shape.RING,
            JaraHelper.color(user), -1);

      this.animationComponent.start(user, MissingAnimations.JARA_CHAIN_THROW, 12);
      JaraHelper.jangle(user, 0.9f);
      world.m_5594_(null, creature.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2f, 1.2f);

      // Started last, once worn and the chains are set, so the first onTick finds a creature to
      // check.
      this.continuousComponent.startContinuity(user, HOLD_TICKS);
   }

   private void tighten(ServerLevel world, LivingEntity user) {
      var creature = this.worn;
      if (creature == null) {
         return;
      }
      // Rate limit: with tightenedAt at 100, a use at game time 115 does nothing and one at 120
      // goes through.
      if (world.m_46467_() - this.tightenedAt < TIGHTEN_EVERY) {
         return;
      }
      this.tightenedAt = world.m_46467_();

      // Damage passes through JaraHelper.damage, then scaledDamage, then SizeRule.damage for the
      // user's size.
      AkumaAbilityHelper.hurtBurst(creature, creature.m_269291_().m_269425_(),
            SizeRule.damage(user, this.getCore(), AkumaAbilityHelper.scaledDamage(JaraHelper.damage(user, TIGHTEN))));
      // Pulls the creature to within the size-scaled SHORT distance of the user.
      drag(user, creature, SizeRule.reach(user, INSTANCE.get(), SHORT));
      if (this.leash != null) {
         // Flash colour; onTick restores the user's chain colour TIGHTEN_EVERY / 2 ticks later.
         this.leash.setColor(0xFFE0342C);
      }
      world.m_5594_(null, creature.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.2f, 0.6f);
   }

   //pull the creature toward you unless it is already within limit
   private void drag(LivingEntity user, Mob creature, double limit) {
      // Only the horizontal offset is used; the vertical speed is the fixed LIFT.
      var d = user.m_20182_().m_82546_(creature.m_20182_());
      var h = new Vec3(d.f_82479_, 0, d.f_82481_);
      var dist = h.m_82553_();
      if (dist > limit) {
         // For example, dist 12 and limit 1.5 give 10.5 / 7.3 ≈ 1.44, under the cap, which is then
         // divided by the creature's sturdiness. At dist 20 the 1.6 cap applies (18.5 / 7.3 ≈
         // 2.53).
         var speed = Math.min(1.6, (dist - limit) / CARRY)
               / SizeKnockback.sturdiness(creature);
         var v = h.m_82541_().m_82490_(speed);
         creature.m_20334_(v.f_82479_, LIFT, v.f_82481_);
         // Marks the motion change so it is sent to clients.
         creature.f_19864_ = true;
      }
   }

   private void onTick(LivingEntity user, IAbility iAbility) {
      if (user.m_9236_().m_5776_()) {
         return;
      }
      var creature = this.worn;
      // Ends the hold early if the creature is gone, dead, in another level, or no longer serving
      // the user according to KibiHelper.serves.
      if (creature == null || !creature.m_6084_() || creature.m_9236_() != user.m_9236_()
            || !KibiHelper.serves(creature, user)) {
         this.continuousComponent.stopContinuity(user);
         return;
      }

      var held = SizeRule.reach(user, INSTANCE.get(), LEASH);

      //chain goes back to its colour after the tightening flash
      if (this.leash != null && user.m_9236_().m_46467_() - this.tightenedAt == TIGHTEN_EVERY / 2) {
         this.leash.setColor(JaraHelper.color(user));
      }

      //hold them at the end of the chain
      if (user.f_19797_ % 5 == 0 && creature.m_20270_(user) > held) {
         drag(user, creature, held * 0.8);
      }
   }

   private void onEnd(LivingEntity user, IAbility iAbility) {
      if (!user.m_9236_().m_5776_()) {
         // The creature is dismissed only if it still serves this user and KibiHelper.lentAndOver
         // returns non-null.
         if (this.worn != null && KibiHelper.serves(this.worn, user) && KibiHelper.lentAndOver(this.worn) != null) {
            KibiHelper.dismiss(this.worn);
         }
         if (this.leash != null) {
            // Discarded and cleared, so the next use spawns fresh chains.
            this.leash.m_146870_();
            this.leash = null;
         }
         if (this.collar != null) {
            this.collar.m_146870_();
            this.collar = null;
         }
         if (this.worn != null) {
            user.m_9236_().m_5594_(null, this.worn.m_20183_(), SoundEvents.f_11794_, SoundSource.PLAYERS, 1.0f, 1.0f);
         }
      }
      // worn and the cooldown are reset on both sides, outside the server check.
      this.worn = null;
      this.cooldownComponent.startCooldown(user, COOLDOWN);
   }
}
