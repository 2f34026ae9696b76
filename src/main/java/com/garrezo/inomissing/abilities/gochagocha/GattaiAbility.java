/*
 * Runs a toggled merge in which the user absorbs nearby creatures that serve it or are allied with
 * it, and later any willing player, into four member slots. Each member makes the giant morph
 * larger and adds punch, armor and a pooled max-health bonus. The members array is the shared
 * state: every join goes through take, every exit through letOut, and shape then rebuilds the
 * morph and the modifiers from whatever slots are filled. The tick event releases players who are
 * no longer seated and closes an empty run. Ending the run, by using it again or through fall,
 * releases everyone with a health share, restores the user and picks a cooldown.
 */
package com.garrezo.inomissing.abilities.gochagocha;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.GochaSeatEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.morphs.gochagocha.GochaGiantMorphInfo;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

public class GattaiAbility extends Ability {

   /**
    * In ticks: 20*30 = 600, which is 30 seconds at 20 ticks per second. onEnd uses it after a
    * normal merge.
    */
   private static final float COOLDOWN = 20*30F;

   /**
    * 20*60*2 = 2400 ticks, two minutes; onEnd uses it instead of COOLDOWN when fall() ended the
    * merge.
    */
   private static final float FALLEN_COOLDOWN = 20*60*2F;

   /**
    * Radius of the search box in mergeable, and also the exact distance limit applied to each mob
    * found there.
    */
   private static final float RANGE = 6F;

   /**
    * Cap on creatures for non-player users in onStart; player users can fill all four slots.
    */
   private static final int NPC_MEMBERS = 3;

   /**
    * Ticks a run may stay active with no members before onTick stops it, so the user is open to
    * joining players for 200 ticks.
    */
   private static final int OPEN_TICKS = 200;

   /**
    * Length of the merged effect, refreshed every 20 ticks in onTick so it never lapses while a
    * player is seated; also the length of the stun after a fall.
    */
   private static final int STUN_TICKS = 40;

   /**
    * Added once per member by shape, so three members give +9 punch damage.
    */
   private static final double PUNCH  = 3D;

   /**
    * Added once per member by shape, so three members give +6 armor.
    */
   private static final double ARMOR  = 2D;

   /**
    * Fixed modifier ids let modifier() remove the previous value before adding a new one, so each
    * attribute carries at most one Gattai modifier.
    */
   private static final java.util.UUID POOL =
         java.util.UUID.fromString("3b1e7c52-9a46-4d0f-8f3c-6d2a51c7e904");

   private static final java.util.UUID MIGHT =
         java.util.UUID.fromString("b7d4a960-2c15-4e8a-9b71-0f6e3a8d5c12");

   private static final java.util.UUID HIDE =
         java.util.UUID.fromString("5c9f0e37-71b8-4a2d-a3e6-9d4b2c7f1a08");

   /**
    * Labels for the advanced tooltip stats built in the registration below.
    */
   private static final Component STAT_MEMBERS = MissingRegistry.stat("gocha_members", "Members");

   private static final Component STAT_PUNCH = MissingRegistry.stat("gocha_punch", "Damage per Member");

   private static final Component STAT_ARMOR = MissingRegistry.stat("gocha_armor", "Armor per Member");

   /**
    * The tooltip lists both cooldowns, four members and the per-member bonuses; the goal wrapper
    * gives mobs a way to use the ability from 0 to 30 blocks.
    */
   public static final RegistryObject<AbilityCore<GattaiAbility>> INSTANCE = MissingRegistry.registerAbility(
         "gocha_gattai", "Gattai",
         (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GattaiAbility::new)
               .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                     new Pair[]{ImmutablePair.of("The user merges with their own creatures nearby and stays open for a moment. A player who right clicks the user merges too. Up to 4 members, each one makes the giant bigger and stronger and adds their health to it", null),
                           ImmutablePair.of("A merged player sees from the giant and uses their own abilities from it, they get down to leave. Using it again ends the merge and everyone comes out with the same share of health as the giant", null),
                           ImmutablePair.of("When the giant falls nobody dies, everyone comes out with one heart", null)}))
               .addAdvancedDescriptionLine(
                     AbilityDescriptionLine.NEW_LINE,
                     CooldownComponent.getTooltip(COOLDOWN, FALLEN_COOLDOWN),
                     (p, a) -> new AbilityStat.Builder(STAT_MEMBERS, 4).build().getStatDescription(),
                     (p, a) -> new AbilityStat.Builder(STAT_PUNCH, (float) PUNCH).withSign("+").withBuff(true).build().getStatDescription(),
                     (p, a) -> new AbilityStat.Builder(STAT_ARMOR, (float) ARMOR).withSign("+").withBuff(true).build().getStatDescription(),
                     AkumaSourceTooltip.iconless())

               .setIcon(new ResourceLocation("inomissing", "textures/abilities/gocha_gattai.png"))
               .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0F).setMaxDistance(30F))
               .build("inomissing"));

   /**
    * Snapshot of one merged entity. The player flag decides whether letOut looks a server player
    * up by id or rebuilds a creature from body.
    */
   public static final class Member {

      public final boolean player;

      public final java.util.UUID id;

      public final int colour;

      /**
       * Health the member had when joining; it is summed into the pooled max-health bonus and
       * scaled by the giant's health ratio on exit.
       */
      final float brought;

      /**
       * Taken from GochaHelper.weapon when joining and summed by weapons().
       */
      final float weapon;

      /**
       * Stored creature data used to recreate the mob on release; always null for players.
       */
      @Nullable
      final CompoundTag body;

      Member(boolean player, java.util.UUID id, int colour, float brought,
             float weapon, @Nullable CompoundTag body) {
         this.player = player;
         this.id = id;
         this.colour = colour;
         this.brought = brought;
         this.weapon = weapon;
         this.body = body;
      }

   }

   /**
    * Continuous with start, tick and end hooks: onStart gathers members, onTick watches seated
    * players, onEnd releases everyone.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addStartEvent(this::onStart)
         .addTickEvent(this::onTick)
         .addEndEvent(this::onEnd);

   private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

   private final MorphComponent morphComponent = new MorphComponent(this);

   /**
    * Four slots; the index also fixes which diagonal corner a member exits from in letOut.
    */
   private final Member[] members = new Member[4];

   /**
    * Set by fall() just before stopping and read by onEnd and letOut to choose the health share,
    * stun and cooldown; onStart resets it.
    */
   private boolean fallen;

   /**
    * Records that anyone joined during this run, so onEnd still treats it as a merge after every
    * member has already left.
    */
   private boolean merged;

   public GattaiAbility(AbilityCore<GattaiAbility> core) {
      super(core);

      // These morph stats are applied in onStart and removed in onEnd.
      MorphStats.on(this.statsComponent, INSTANCE, "Gattai")
            .knockbackResistance(0.5D)
            .stepHeight(1D)
            .entityReach(1.5D)
            .blockReach(1.5D)
            .fallResistance(6D);

      this.addComponents(this.continuousComponent, this.statsComponent, this.morphComponent);

      // The member gauge exists only on the client side.
      if(this.isClientSide())
         this.addComponents(new GaugeComponent(this,
               (player, graphics, x, y, ability) -> this.drawCount(player, graphics, x, y, (GattaiAbility) ability)));

      // Lets an NPC use the ability only when it has someone to merge with.
      this.addCanUseCheck(GattaiAbility::npcHasCrew);
      this.addUseEvent(this::onUseEvent);

   }

   /**
    * Only non-player users have crewmates: an OPEntity that is neither inside a giant nor one
    * itself, and not hostile in either direction.
    */
   private static boolean crewmate(LivingEntity user, Mob mob) {

      return !(user instanceof Player)
            && mob instanceof OPEntity
            && GochaHelper.giantOf(mob) == null
            && !GochaHelper.isGiant(mob)
            && !AkumaTargeting.isEnemy(user, mob)
            && !AkumaTargeting.isEnemy(mob, user);
   }

   private static List<Mob> mergeable(ServerLevel level, LivingEntity user) {

      // The box search also returns corner mobs farther than RANGE, so the distance test filters
      // them; each mob must serve the user or be a crewmate.
      return level.m_6443_(Mob.class,
            user.m_20191_().m_82400_(RANGE),
            m -> m != user && m.m_6084_()
                  && m.m_20270_(user) <= RANGE
                  && (Masters.serves(m, user) || crewmate(user, m)));
   }

   /**
    * Players, the client side and users that are already giants always pass; an NPC with nobody
    * mergeable nearby fails.
    */
   private static Result npcHasCrew(LivingEntity user, IAbility ability) {

      if(user instanceof Player
            || !(user.m_9236_() instanceof ServerLevel level)
            || GochaHelper.isGiant(user))
         return Result.success();

      return mergeable(level, user).isEmpty() ? Result.fail(null) : Result.success();
   }

   /**
    * True while the continuous run is active, whether or not anyone has merged yet.
    */
   public boolean isOut() {

      return this.continuousComponent.isContinuous();
   }

   /**
    * No bounds check: slot must be 0 to 3.
    */
   @Nullable
   public Member member(int slot) {

      return this.members[slot];
   }

   public int count() {

      int n = 0;

      for(Member m : this.members)
         if(m != null) n++;

      return n;
   }

   public float weapons() {

      float f = 0F;

      for(Member m : this.members)
         if(m != null) f += m.weapon;

      return f;
   }

   /**
    * Returns the lowest empty index, or -1 when full, so gaps left by departed members are filled
    * first.
    */
   private int freeSlot() {

      for(int i = 0; i < this.members.length; i++)
         if(this.members[i] == null) return i;

      return -1;
   }

   /**
    * Total health brought in by all members; shape adds it as a max-health bonus.
    */
   private float pool() {

      float f = 0F;

      for(Member m : this.members)
         if(m != null) f += m.brought;

      return f;
   }

   /**
    * Removes any old modifier by id first, so repeated calls replace rather than stack; an amount
    * of zero or less only removes, which is how shape clears the bonuses at zero members.
    */
   private static void modifier(LivingEntity user, Attribute attribute, java.util.UUID id, double amount) {

      AttributeInstance instance = user.m_21051_(attribute);

      if(instance == null) return;

      instance.m_22120_(id);

      if(amount > 0D)
         instance.m_22118_(new AttributeModifier(id, "Gattai", amount,
               AttributeModifier.Operation.ADDITION));
   }

   /**
    * Rebuilds everything from the current slot count: the morph is always stopped, then restarted
    * at size count-1 when anyone is in.
    */
   private void shape(LivingEntity user) {

      int members = this.count();

      this.morphComponent.stopMorph(user);

      if(members > 0) {

         user.m_20124_(Pose.STANDING);
         this.morphComponent.startMorph(user, MissingMorphs.GOCHA_GIANTS.get(members - 1).get());
      }

      modifier(user, ModAttributes.PUNCH_DAMAGE.get(), MIGHT, members * PUNCH);
      modifier(user, Attributes.f_22284_, HIDE, members * ARMOR);
      modifier(user, Attributes.f_22276_, POOL, this.pool());

      // Pulling the pooled bonus can lower max health below current health, so health is clamped
      // down to the new maximum.
      if(user.m_21223_() > user.m_21233_())
         user.m_21153_(user.m_21233_());

      // Syncs ability NBT, including the members list, to tracking clients and the user so the
      // gauge count stays current.
      ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityNBTPacket(user, this), user);
   }

   /**
    * Checks that the giant with one more member still fits where the user stands.
    */
   private boolean hasRoom(LivingEntity user) {

      float s = GochaGiantMorphInfo.scale(this.count() + 1);

      // Half-width 0.3 and height 1.8 scaled by s; the box starts 0.05 above the feet so the floor
      // under the user is not counted.
      double r = 0.3D * s;

      return user.m_9236_().m_45756_(user, new net.minecraft.world.phys.AABB(
            user.m_20185_() - r, user.m_20186_() + 0.05D, user.m_20189_() - r,
            user.m_20185_() + r, user.m_20186_() + 1.8D * s, user.m_20189_() + r));
   }

   /**
    * Fills the slot and calls shape before healing, so the max health has already grown by brought
    * and the heal is not capped at the old maximum.
    */
   private boolean take(LivingEntity user, Member m) {

      int k = this.freeSlot();

      if(k < 0) return false;

      this.members[k] = m;
      this.merged = true;
      this.shape(user);

      user.m_5634_(m.brought);

      if(user.m_9236_() instanceof ServerLevel sl) {

         // Particles at mid-height spread across the user's width, plus a low-pitched sound, for
         // each join.
         GochaHelper.bits(sl, user.m_20182_().m_82520_(0D, user.m_20206_() * 0.5D, 0D),
               30, user.m_20205_());

         sl.m_5594_(null, user.m_20183_(), SoundEvents.f_12388_,
               SoundSource.PLAYERS, 1.6F, 0.5F);
      }

      return true;
   }

   private boolean takeCreature(LivingEntity user, Mob mob) {

      // Fails early when full or when one more member would not fit, before the creature is read
      // or stored.
      if(this.freeSlot() < 0 || !this.hasRoom(user)) return false;

      float brought = mob.m_21223_();
      float weapon = GochaHelper.weapon(mob);
      int colour = GochaHelper.colour(mob);
      java.util.UUID id = mob.m_20148_();
      CompoundTag body = GochaHelper.store(mob);

      // If the creature cannot be stored, nothing is merged.
      if(body == null) return false;

      return this.take(user, new Member(false, id, colour, brought, weapon, body));
   }

   /**
    * Merges the player into the giant. Returns the translation key of the
    * reason when that is not possible, or null once the player is in.
    */
   @Nullable
   public String takePlayer(LivingEntity user, ServerPlayer player) {

      // Rejects the user itself, players who are riding or carrying something, and players already
      // merged here or in another giant.
      if(player == user || player.m_20159_() || player.m_20160_()
            || player.m_21023_(MissingEffects.GOCHA_MERGED.get())
            || GochaHelper.gattai(player) != null)
         return "ability.inomissing.gocha.not_now";

      if(AkumaTargeting.isEnemy(user, player))
         return "ability.inomissing.gocha.not_ally";

      if(this.freeSlot() < 0)
         return "ability.inomissing.gocha.full";

      if(!this.hasRoom(user))
         return "ability.inomissing.gocha.no_room";

      // take can still fail if no slot is free, so it reports full.
      if(!this.take(user, new Member(true, player.m_20148_(), 0,
            player.m_21223_(), GochaHelper.weapon(player), null)))
         return "ability.inomissing.gocha.full";

      // The player rides a seat bound to the giant
      GochaSeatEntity seat = new GochaSeatEntity(MissingProjectiles.GOCHA_SEAT.get(),
            user.m_9236_(), user);

      // The seat is spawned bound to the giant and the player is forced onto it; onTick later
      // checks that the player's giant is still this user.
      user.m_9236_().m_7967_(seat);
      player.m_7998_(seat, true);

      // First merged effect; onTick refreshes it every second while the player stays seated.
      player.m_7292_(new MobEffectInstance(MissingEffects.GOCHA_MERGED.get(),
            STUN_TICKS, 0, false, false, true));

      return null;
   }

   /**
    * Clears the slot before the null check, so calling it on an empty slot does nothing harmful;
    * setDownAll relies on that to sweep all four slots.
    */
   private void letOut(LivingEntity user, int slot, float ratio) {

      Member m = this.members[slot];

      this.members[slot] = null;

      if(m == null || !(user.m_9236_() instanceof ServerLevel level)) return;

      // The exit health comes from GochaHelper.share using brought, the giant's health ratio and
      // whether it fell.
      float hp = GochaHelper.share(m.brought, ratio, this.fallen);

      // Slot 0 exits at 45 degrees, slot 1 at 135, slot 2 at 225 and slot 3 at 315, each 1.2 times
      // the user's outside-form scale away.
      double angle = slot * (Math.PI / 2D) + (Math.PI / 4D);
      double rx = 1.2D * SizeScale.outsideForm(user);

      Vec3 at = user.m_20182_().m_82520_(Math.cos(angle) * rx, 0D, Math.sin(angle) * rx);

      // When that spot is blocked for a player-sized box, the member comes out at the user's own
      // position instead.
      Vec3 spot = level.m_45772_(new net.minecraft.world.phys.AABB(
            at.f_82479_ - 0.3D, at.f_82480_ + 0.05D, at.f_82481_ - 0.3D,
            at.f_82479_ + 0.3D, at.f_82480_ + 1.8D, at.f_82481_ + 0.3D)) ? at : user.m_20182_();

      if(m.player) {

         // An offline player is skipped, but the slot has already been cleared.
         ServerPlayer player = level.m_7654_().m_6846_().m_11259_(m.id);

         if(player != null) {

            boolean riding = GochaHelper.giantOf(player) == user;

            player.m_21195_(MissingEffects.GOCHA_MERGED.get());

            // Only a player still seated on this giant is dismounted and moved; one seated
            // elsewhere stays put.
            if(riding) {

               player.m_8127_();
               player.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            }

            if(player.m_6084_()) {

               // Exit health is capped at the player's own maximum.
               player.m_21153_(Math.min(player.m_21233_(), hp));

               if(this.fallen)
                  player.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                        STUN_TICKS, 0, false, false));
            }
         }

         return;
      }

      // Creatures are recreated from their stored data at the chosen spot with the computed
      // health.
      if(m.body != null) GochaHelper.release(level, m.body, spot, hp);
   }

   /**
    * Using the ability while it runs ends the merge; otherwise it starts a new run.
    */
   private void onUseEvent(LivingEntity user, IAbility ability) {

      if(this.continuousComponent.isContinuous())
         this.continuousComponent.stopContinuity(user);
      else
         this.continuousComponent.triggerContinuity(user);
   }

   private void onStart(LivingEntity user, IAbility ability) {

      this.fallen = false;
      this.merged = false;

      this.statsComponent.applyModifiers(user);

      if(!(user.m_9236_() instanceof ServerLevel level)) return;

      // Releases any members left in the slots, for example after loading, at full share before
      // the new merge begins.
      this.setDownAll(user, 1F);

      List<Mob> list = mergeable(level, user);

      // Nearest first, so the closest creatures take the limited slots.
      list.sort(Comparator.comparingDouble(m -> m.m_20280_(user)));

      // Nearest first; non-player users take at most NPC_MEMBERS creatures
      for(Mob m : list) {

         if(!(user instanceof Player) && this.count() >= NPC_MEMBERS) break;

         // Stops at the first creature that cannot merge instead of trying farther ones.
         if(!this.takeCreature(user, m)) break;
      }

      level.m_5594_(null, user.m_20183_(), SoundEvents.f_11736_,
            SoundSource.PLAYERS, 1F, 1.4F);

      // With nobody merged, take never ran shape, so the sync has to be sent here.
      if(this.count() == 0) {

         // Nobody merged yet, the user stays open for players to join
         WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.gocha.open"));

         ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityNBTPacket(user, this), user);
      }
   }

   private void onTick(LivingEntity user, IAbility ability) {

      if(!(user.m_9236_() instanceof ServerLevel level)) return;

      // Members exist but the pool modifier is missing, for example after loading, so the morph
      // and modifiers are rebuilt.
      if(this.count() > 0 && this.poolOn(user) == 0D) this.shape(user);

      // Share of the giant's health left; departures and exits scale brought by it.
      float ratio = user.m_21223_() / user.m_21233_();
      boolean left = false;

      for(int i = 0; i < this.members.length; i++) {

         Member m = this.members[i];

         if(m == null || !m.player) continue;

         ServerPlayer player = level.m_46003_(m.id) instanceof ServerPlayer p ? p : null;

         if(player != null && player.m_6084_() && GochaHelper.giantOf(player) == user) {

            // Refreshed once every 20 ticks, well within STUN_TICKS, so the effect never runs out.
            if(user.f_19797_ % 20 == 0)
               player.m_7292_(new MobEffectInstance(MissingEffects.GOCHA_MERGED.get(),
                     STUN_TICKS, 0, false, false, true));

            continue;
         }

         // The player is gone or no longer seated: the giant loses their share of health
         user.m_21153_(Math.max(1F, user.m_21223_() - m.brought * ratio));
         this.letOut(user, i, ratio);

         left = true;
      }

      // One rebuild after the loop covers any number of departures in this tick.
      if(left) this.shape(user);

      // Ends the run when it empties because a player left, or when it stayed empty past
      // OPEN_TICKS.
      if(this.count() == 0 && (left || this.continuousComponent.getContinueTime() > OPEN_TICKS))
         this.continuousComponent.stopContinuity(user);
   }

   /**
    * Lets a single merged player out; the giant loses the share of health
    * that player brought in.
    */
   public void leave(LivingEntity user, ServerPlayer player) {

      // Taken once, before any health is removed, so each matching slot is scaled by the same
      // ratio.
      float ratio = user.m_21223_() / user.m_21233_();

      for(int i = 0; i < this.members.length; i++) {

         Member m = this.members[i];

         if(m == null || !m.player || !m.id.equals(player.m_20148_())) continue;

         user.m_21153_(Math.max(1F, user.m_21223_() - m.brought * ratio));

         this.letOut(user, i, ratio);
         this.shape(user);
      }

      if(this.count() == 0) this.continuousComponent.stopContinuity(user);
   }

   /**
    * Releases every slot with the same ratio; empty slots are no-ops in letOut.
    */
   private void setDownAll(LivingEntity user, float ratio) {

      for(int i = 0; i < this.members.length; i++)
         this.letOut(user, i, ratio);
   }

   /**
    * Ends the merge after the giant falls; the user comes out with one heart
    * and everyone is briefly stunned.
    */
   public void fall(LivingEntity user) {

      this.fallen = true;

      // The flag must be set before stopping, since onEnd reads it.
      this.continuousComponent.stopContinuity(user);
   }

   private void onEnd(LivingEntity user, IAbility ability) {

      // True if anyone merged during this run, even if they have already left.
      boolean had = this.merged || this.count() > 0;
      // Read before members are released, while the pooled bonus is still part of max health.
      float ratio = user.m_21223_() / user.m_21233_();

      if(!user.m_9236_().m_5776_()) {

         this.setDownAll(user, ratio);

         // The user's own health at the giant's ratio, without the pooled part
         float keep = (user.m_21233_() - (float) this.poolOn(user)) * ratio;

         // keep must be computed before this call, because with every slot empty shape removes the
         // pool modifier and poolOn would then read zero. For example, max 40 with a pool of 20 at
         // ratio 0.5 keeps (40-20)*0.5 = 10.
         this.shape(user);

         // After a fall the user gets 2 health, one heart; if nobody ever merged, health is left
         // alone.
         if(had) user.m_21153_(this.fallen ? 2F : Math.max(1F, keep));

         if(this.fallen)
            user.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                  STUN_TICKS, 0, false, false));

         if(user.m_9236_() instanceof ServerLevel level && had) {

            GochaHelper.bits(level, user.m_20182_().m_82520_(0D, 1D, 0D), 40, 1.2D);

            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12388_,
                  SoundSource.PLAYERS, 1.6F, 0.8F);
         }
      }

      this.statsComponent.removeModifiers(user);
      // Fall: 2400 ticks; a real merge: 600; a run where nobody joined: only 40.
      this.cooldownComponent.startCooldown(user, this.fallen ? FALLEN_COOLDOWN : had ? COOLDOWN : 40F);
   }

   /**
    * Current pooled bonus read back from the attribute, or 0 when the modifier is absent.
    */
   private double poolOn(LivingEntity user) {

      AttributeInstance instance = user.m_21051_(Attributes.f_22276_);

      AttributeModifier mod = instance == null ? null : instance.m_22111_(POOL);

      return mod == null ? 0D : mod.m_22218_();
   }

   /**
    * Shows members out of four only while the run is active.
    */
   @OnlyIn(Dist.CLIENT)
   private void drawCount(Player player, GuiGraphics graphics, int x, int y, GattaiAbility ability) {

      if(this.continuousComponent.isContinuous())
         AkumaGauge.draw(this, graphics, x, y,
               this.count() + "/4",
               java.awt.Color.WHITE.getRGB());
   }

   /**
    * Saves only occupied slots, each with its index so gaps survive a reload; body is written only
    * for creatures.
    */
   @Override
   public void saveAdditional(CompoundTag nbt) {

      super.saveAdditional(nbt);

      net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();

      for(int i = 0; i < this.members.length; i++) {

         Member m = this.members[i];

         if(m == null) continue;

         CompoundTag tag = new CompoundTag();

         tag.m_128344_("slot", (byte) i);
         tag.m_128379_("player", m.player);
         tag.m_128362_("id", m.id);
         tag.m_128405_("colour", m.colour);
         tag.m_128350_("brought", m.brought);
         tag.m_128350_("weapon", m.weapon);

         if(m.body != null) tag.m_128365_("body", m.body);

         list.add(tag);
      }

      nbt.m_128365_("members", list);
   }

   @Override
   public void loadAdditional(CompoundTag nbt) {

      super.loadAdditional(nbt);

      // Cleared first so slots missing from the list end up empty rather than stale.
      java.util.Arrays.fill(this.members, null);

      net.minecraft.nbt.ListTag list = nbt.m_128437_("members", 10);

      for(int i = 0; i < list.size(); i++) {

         CompoundTag tag = list.m_128728_(i);

         int slot = tag.m_128445_("slot");

         // Entries with an out-of-range slot or no id are skipped.
         if(slot < 0 || slot >= this.members.length || !tag.m_128403_("id")) continue;

         this.members[slot] = new Member(tag.m_128471_("player"), tag.m_128342_("id"),
               tag.m_128451_("colour"), tag.m_128457_("brought"), tag.m_128457_("weapon"),
               tag.m_128441_("body") ? tag.m_128469_("body") : null);
      }
   }
}
