package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.makimaki.MakiHelper;
import com.garrezo.inomissing.abilities.utauta.UtaEvents;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Swallowing Pocket: the user's belly opens into a pocket that swallows projectiles coming from the front.
 * While it is open the user cannot move. A living target at least {@link #BIG_RATIO} times smaller than the
 * user is swallowed too ({@link #swallows}) and spat out when the ability ends.
 */
public class SwallowingPocketAbility extends Ability {

   /** How long the pocket stays open, in ticks. */
   public static final int HOLD = 80;
   private static final float COOLDOWN = 400.0F;
   /** Reach of the pocket's opening around its centre, before size scaling. */
   private static final double HALF = 1.5;

   /** A creature caught by the pocket must be at least this much smaller than the user. */
   private static final float BIG_RATIO = 2.0F;
   private static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(Registries.f_256939_,
         new ResourceLocation("inomissing", "bosses"));

   public static final RegistryObject<AbilityCore<SwallowingPocketAbility>> INSTANCE = MissingRegistry.registerAbility("poke_swallow", "Swallowing Pocket", (id, name) -> {
      Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
            ImmutablePair.of("The user's belly swells and its zip opens into a big pocket that swallows the projectiles that come from the front", (String)null),
            ImmutablePair.of("Arrows, tridents, bullets and cannon balls go in the user's pockets if there is room, the other projectiles are stopped and disappear", (String)null),
            ImmutablePair.of("While the pocket is open the user cannot move or jump but can still turn", (String)null),
            ImmutablePair.of("A living target at least twice as small as the user is swallowed and spat out unhurt after 5 seconds or when used again, and the user can walk in the meantime", (String)null));
      return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SwallowingPocketAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                  AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN),
                  ContinuousComponent.getTooltip(HOLD),
                  AkumaSourceTooltip.iconless()})
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/poke_swallow.png"))
            .addGoalWrapper(OneShotGoals.ActiveGuard::new)
            .build("inomissing");
   });

   private final ContinuousComponent continuousComponent;
   private final MorphComponent morphComponent;

   /** Set once a living target has been swallowed; the pocket then only waits to spit it out. */
   private boolean shut;

   public SwallowingPocketAbility(AbilityCore<SwallowingPocketAbility> core) {
      super(core);
      this.continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
      this.morphComponent = new MorphComponent(this);
      this.addComponents(this.continuousComponent, this.morphComponent);
      this.addUseEvent(this::onUseEvent);
   }

   /** Whether the user's pocket is stretched open right now. */
   public static boolean isOpen(LivingEntity entity) {
      return Techniques.isRunning(entity, INSTANCE.get());
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // using it again closes the pocket early
      if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
         return;
      }
      if (entity.m_9236_() instanceof ServerLevel serverLevel) {
         // the pocket zip being pulled open
         serverLevel.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.2F, 0.6F);
      }
      // walking is blocked for the whole hold; the effect outlasts the run a little and free() strips it
      entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
            HOLD + 5, 0, false, false, true));
      this.morphComponent.startMorph(entity, MissingMorphs.POKE_SWALLOWING_POCKET.get());
      this.continuousComponent.startContinuity(entity, HOLD);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }
      // Once shut, no more projectiles or creatures are taken in; the run only waits for the held
      // creature to leave.
      if (this.shut) {
         // stop early once the swallowed creature is no longer carried
         if (!PokeSwallow.isCarrying(entity)) {
            this.continuousComponent.stopContinuity(entity);
         }
         return;
      }

      // swallow any projectile flying in from the front of the user, with the opening scaled to the user's size
      int swallowed = 0;
      float ratio = AkumaSize.enabled ? SizeScale.get(entity) : 1.0F;
      // The opening is pushed forward along the facing by (ratio - 1) * 1.8, so a user at normal
      // size (ratio 1) keeps it at its centre and one at ratio 2 moves it 1.8 blocks ahead.
      Vec3 centre = MakiHelper.centre(entity).m_82549_(MakiHelper.facing(entity).m_82490_((ratio - 1.0F) * 1.8));
      for (Projectile projectile : MakiHelper.incoming(level, entity, centre,
            HALF * ratio, HALF * ratio, shot -> MakiHelper.isShotAt(entity, shot))) {
         if (swallow(entity, projectile)) {
            swallowed++;
         }
      }
      if (swallowed > 0) {
         // the belly taking it in
         level.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_184215_, SoundSource.PLAYERS, 1.2F, 0.7F);
      }

      // the first living target at the opening that fits goes in too
      LivingEntity prey = level.m_6443_(LivingEntity.class,
            new AABB(centre, centre).m_82400_(HALF * ratio), candidate -> swallows(entity, candidate)
      ).stream().findFirst().orElse(null);
      if (prey != null) {
         // Only the first match is swallowed; others in the box are ignored for the rest of this
         // run.
         this.shut = true;
         // keep running long enough for the swallowed target to be held and spat out
         this.continuousComponent.setThresholdTime(entity, this.continuousComponent.getContinueTime()
               + 6.0F + 100.0F + 2.0F);
         // the user can walk again while the target is held
         free(entity);
         PokeSwallow.start(entity, prey);
      }
   }

   /**
    * Whether the open pocket sucks this creature in: a living thing at least {@link #BIG_RATIO} times smaller
    * than the user, that the user may fight, that is not a boss and is not already held.
    */
   private boolean swallows(LivingEntity entity, LivingEntity prey) {
      // The size ratio must be at least 2, so a target exactly half the user's size still
      // qualifies.
      return AkumaSize.sizeRatio(entity, prey) >= BIG_RATIO
            && AkumaAim.mayFight(entity, prey, this.getCore())
            && !prey.m_6095_().m_204039_(BOSSES)
            && !PokeSwallow.isHeld(prey);
   }

   /**
    * Lifts the movement block this ability put on the user, if it is still the one it added, and drops the morph.
    */
   private void free(LivingEntity entity) {
      MobEffectInstance effect = entity.m_21124_(ModEffects.MOVEMENT_BLOCKED.get());
      // Only a block of at most HOLD + 5 ticks is taken off; a longer one came from somewhere else
      // and is left in place.
      if (effect != null && effect.m_19557_() <= HOLD + 5) {
         entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
      }
      this.morphComponent.stopMorph(entity);
   }

   /**
    * Swallows one projectile: what it carries goes into a player's pockets if there's room, and the projectile
    * is removed. Returns whether it was taken in.
    */
   public static boolean swallow(LivingEntity entity, Projectile projectile) {
      // a trident enchanted this way is stopped in place and flagged as having dealt its damage instead
      if (projectile instanceof ThrownTrident trident
            && EnchantmentHelper.m_44928_(pickupOf(trident)) > 0) {
         // This reflection write targets the trident's private field by its mapped name and fails
         // if that name is not present at runtime.
         ObfuscationReflectionHelper.setPrivateValue(ThrownTrident.class, trident, true,
               "f_37556_");
         trident.m_20256_(Vec3.f_82478_);
         return true;
      }
      // the item the projectile carries goes into the pocket; a full pocket refuses the projectile
      ItemStack carried = PokeHelper.itemOf(projectile);
      // The pocket check applies only to players outside the dreams state; any other entity, or an
      // empty carried stack, lets the projectile be discarded with nothing stored.
      if (!carried.m_41619_() && entity instanceof Player player && !UtaEvents.dreams(player)) {
         SimpleContainer pocket = PokeHelper.pocket(player);
         // Without the fruit or without room, the projectile is refused and stays in flight, and
         // it is not counted as swallowed.
         if (!PokeHelper.hasFruit(player) || !pocket.m_19183_(carried)) {
            return false;
         }
         pocket.m_19173_(carried);
      }
      // Pickup is disallowed before discarding, so an arrow whose item went to the pocket cannot
      // also be picked up as an item.
      if (projectile instanceof AbstractArrow arrow) {
         arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
      }
      projectile.m_142687_(Entity.RemovalReason.DISCARDED);
      return true;
   }

   /** A thrown trident's item stack. */
   private static ItemStack pickupOf(ThrownTrident trident) {
      return ObfuscationReflectionHelper.getPrivateValue(ThrownTrident.class, trident, "f_37555_");
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      if (this.shut) {
         // spit out the swallowed creature
         this.shut = false;
         PokeSwallow.spit(entity);
      } else {
         // the hold ran out before anything was taken in — just drop the bloat
         this.free(entity);
      }
      // The cooldown starts on every end, whether the run timed out, was closed early, or ended
      // after a spit.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}
