/*
 * A tamed ally beast spawned from a weapon infused with a Zoan devil fruit. It takes the weapon
 * from its owner and hands it back on recall, death or removal. release checks the
 * one-beast-per-owner map, the fruit and the weapon's rest timer, then copies the weapon,
 * remembers its slot, syncs the fruit id, sets stats and morph, and places the beast beside the
 * owner. On the server each tick finishes setup once and, every 20 ticks, recalls the beast when
 * the owner changes level, strays past the leash or dies. Rideable fruits let the owner mount,
 * flying forms follow the rider's pitch, and logout or dimension change events recall the beast.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ItemDrawScale;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.nominomi.InfusedBeastAbility;
import com.garrezo.inomissing.abilities.nominomi.InfusedWeapons;
import com.garrezo.inomissing.api.ZoanBeasts;
import com.garrezo.inomissing.client.NukeKeys;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.ZoanBeastKits;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

//A Zoan beast released from an infused weapon; it returns into the weapon on recall
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfusedBeastEntity extends SummonedAllyEntity {

    /**
     * For a fruit of tier t, strength sets health to 30 + 20t and attack damage to 2 + 2t plus the
     * weapon's power; tier 3 gives 90 health and 8 damage before power.
     */
    public static final float BASE_HEALTH = 30f, HEALTH_PER_TIER = 20f, BASE_DAMAGE = 2f, DAMAGE_PER_TIER = 2f;

    /**
     * Leash distance in blocks; the tick compares squared distance against 48 * 48 = 2304, so no
     * square root is needed.
     */
    public static final double LEASH = 48.0;

    /**
     * The fruit id is synced to clients as a string so they can put on the same morph and size; an
     * empty string means no fruit.
     */
    private static final EntityDataAccessor<String> FRUIT =
            SynchedEntityData.m_135353_(InfusedBeastEntity.class, EntityDataSerializers.f_135030_);

    /** UUID of the owner to the beast currently out for them */
    private static final Map<UUID, InfusedBeastEntity> OUT = ServerScopedMap.create();

    /** The weapon item stack the beast returns on recall */
    private ItemStack weapon = ItemStack.f_41583_;
    /** Inventory slot the weapon came from */
    private int slot = -1;
    
    /**
     * Set on the first server tick so goal setup and registration run once per loaded entity,
     * including one loaded from a save where release never ran.
     */
    private boolean ready;

    public InfusedBeastEntity(EntityType<? extends InfusedBeastEntity> type, Level level) {
        super(type, level);

        this.m_274367_(1.0F); //step up full blocks
    }
    
    /**
     * Defaults for the entity type: 50 health, 0.3 speed, 4 damage, 2 armor, 0.5 knockback
     * resistance, 32 follow range; strength overrides health, damage and armor per beast.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 50D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 4D)
                .m_22268_(Attributes.f_22284_, 2D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32D);
    }
    
    @Nullable
    public static InfusedBeastEntity of(final LivingEntity infuser){
        // A removed beast still present in the map counts as absent, so callers never act on a
        // stale entry.
        final InfusedBeastEntity beast = OUT.get(infuser.m_20148_());
        return beast == null || beast.m_213877_() ? null : beast;
    }
    
    @Nullable
    public static InfusedBeastEntity release(final LivingEntity infuser){
        // Uses whatever the infuser holds in the main hand as the weapon.
        return release(infuser, infuser.m_21205_());
    }
    
    @Nullable
    public static InfusedBeastEntity release(final LivingEntity infuser, final ItemStack weapon){
        // Null when the weapon carries no infused fruit.
        final ResourceLocation fruit = InfusedWeapons.fruit(weapon).orElse(null);
        // Only one beast per owner; a player trying for a second gets the message on the action
        // bar and nothing else changes.
        if(of(infuser) != null){
            if(infuser instanceof Player player)
                player.m_5661_(InfusedBeastAbility.ONE_OUT, true);
            return null;
        }
        // Client side, no fruit, a non-Zoan fruit or a weapon still resting all return null before
        // the weapon is touched.
        if(!(infuser.m_9236_() instanceof ServerLevel level)
                || fruit == null || !ZoanBeasts.isZoan(fruit)
                || InfusedWeapons.restLeft(weapon, level) > 0L) return null;
        final InfusedBeastEntity beast = ((EntityType<InfusedBeastEntity>)MissingMobs.INFUSED_BEAST.get())
                .m_20615_(level);
        if(beast == null) return null;

        // Tamed, owned by the infuser and kept from despawning before any stats or items are set.
        beast.m_7105_(true);
        beast.m_21816_(infuser.m_20148_());
        SummonedAllies.prepare(beast);
        beast.m_21530_();
        // The copy is taken before the source stack is emptied below, so the beast keeps the
        // weapon with all its data.
        beast.weapon = weapon.m_41777_();
        // The slot is looked up by identity while the stack is still in the inventory; after
        // removal it could not be found.
        beast.slot = slotOf(infuser, weapon);
        // Setting FRUIT triggers the data-update hook, which refreshes dimensions.
        beast.f_19804_.m_135381_(FRUIT, fruit.toString());
        // A renamed weapon names the beast and shows that name.
        if(weapon.m_41788_()){
            beast.m_6593_(weapon.m_41786_());
            beast.m_20340_(true);
        }
        // Runs after the weapon and fruit are set because it reads both.
        beast.strength();

        // Scale beast size from the item's draw scale
        final float scale = ItemDrawScale.get(weapon);
        // Only enlarges; a draw scale of 1 or less leaves the default body size.
        if(scale > 1F) AkumaSpawnSize.bodyTimes(beast, infuser, scale);

        // A first placement at the owner's feet, so the entity has a position when added to the
        // level.
        beast.m_7678_(infuser.m_20185_(), infuser.m_20186_(), infuser.m_20189_(), infuser.m_146908_(), 0);

        // The weapon is taken from its original slot, else the main or off hand by identity, else
        // its count is set to zero, so it is never in two places.
        if(beast.slot >= 0 && infuser instanceof Player player){
            player.m_150109_().m_6836_(beast.slot, ItemStack.f_41583_);
        }else if(infuser.m_21205_() == weapon){
            infuser.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }else if(infuser.m_21206_() == weapon){
            infuser.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        }else weapon.m_41764_(0);
        // Added before the form is worn so the morph and resized dimensions exist when the final
        // offset is computed.
        level.m_7967_(beast);
        beast.wearForm();

        // Offset along the owner's facing: half the owner's width, half the beast's larger side,
        // plus 0.5; an owner 0.6 wide and a beast 1.4 wide by 2 tall gives 0.3 + 1.0 + 0.5 = 1.8
        // blocks.
        final Vec3 out = Vec3.m_82498_(0, infuser.m_146908_())
                .m_82490_(infuser.m_20205_() * 0.5D + Math.max(beast.m_20205_(), beast.m_20206_()) * 0.5D + 0.5D);
        beast.m_7678_(infuser.m_20185_() + out.f_82479_, infuser.m_20186_(), infuser.m_20189_() + out.f_82481_, infuser.m_146908_(), 0);

        // Registered so of() blocks another release until this beast is gone.
        OUT.put(infuser.m_20148_(), beast);
        level.m_5594_(null, beast.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 0.8F, 1.2F);
        return beast;
    }
    
    /** Creature stats scale with the fruit tier + the weapon's power. */
    private void strength() {
        // Tier stays 1 when the fruit is missing or its registry item is not a devil fruit; tier 2
        // with weapon power 3 gives 70 health, 9 damage and 4 armor.
        final ResourceLocation fruit = this.fruit();
        int tier = 1;
        if(fruit != null && ForgeRegistries.ITEMS.getValue(fruit) instanceof AkumaNoMiItem devil) tier = devil.getTier();
        this.m_21051_(Attributes.f_22276_).m_22100_(BASE_HEALTH + HEALTH_PER_TIER * tier);
        this.m_21051_(Attributes.f_22281_).m_22100_(BASE_DAMAGE + DAMAGE_PER_TIER * tier + InfusedWeapons.power(this.weapon));
        this.m_21051_(Attributes.f_22284_).m_22100_(2D * tier);
        // Health is filled to the new maximum, otherwise the beast would keep the lower default
        // value.
        this.m_21153_(this.m_21233_());
    }
    
    /** The Zoan fruit this beast wears its form of. */
    @Nullable
    public ResourceLocation fruit() {
        // The empty default set in the data definition maps to null here.
        final String raw = this.f_19804_.m_135370_(FRUIT);
        return raw.isEmpty() ? null : ResourceLocation.m_135820_(raw);
    }

    /** The weapon this beast carries. */
    public ItemStack weapon() {
        return this.weapon;
    }
    
    /**
     * Puts the fruit's whole Zoan form on the beast, unless it is the giant Hito form
     */
    private void wearForm() {
        final ResourceLocation fruit = this.fruit();
        // The giant Hito form gets no morph; its size comes from the dimension override instead.
        final MorphInfo form = fruit == null || this.giant() ? null : ZoanBeastKits.wholeForm(fruit);
        // Skips a form already applied, since both the server tick and client sync call this.
        if(form == null || ExternalMorphs.has(this, form)) return;
        ExternalMorphs.apply(this, form, true);
        // Recomputes the bounding box after the morph changes the shape.
        this.m_6210_();
    }

    // ==== FRUIT + FRUIT-FORM ====

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FRUIT, "");
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // On the client the form is worn when the fruit id arrives, so the client matches the
        // server.
        if(FRUIT.equals(key)) {
            this.m_6210_();
            if(this.m_9236_().m_5776_()) this.wearForm();
        }
    }

    /** Is the fruit the Human-Human fruit */
    public boolean human() {
        return ModFruits.HITO_HITO_NO_MI.getId().equals(this.fruit());
    }

    /** Is the fruit the Human-Human Daibutsu fruit */
    public boolean giant() {
        return ModFruits.HITO_HITO_NO_MI_DAIBUTSU.getId().equals(this.fruit());
    }

    /** The giant form takes the Daibutsu size, the human form a player's size */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Takes the first size of the Daibutsu morph and scales it by the entity's scale and
        // SizeScale.
        if(this.giant())
            return ModMorphs.DAIBUTSU.get().getSizes().values().iterator().next().m_20388_(this.m_6134_() * SizeScale.get(this));
        return this.human() ? EntityType.f_20532_.m_20680_().m_20388_(this.m_6134_() * SizeScale.get(this)) : super.m_6972_(pose);
    }

    // ==== AI ====

    @Override
    protected void m_8099_() {
        // Floating comes first, then melee, following the owner and looking; target goals defend
        // the owner before retaliating. Fruit-specific goals are added in the first tick.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(4, new SizedFollowOwnerGoal(this, 1.1, 6.0, 2.5, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    // ==== TICK ====

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs only on the server.
        if(this.m_9236_().m_5776_()) return;

        if(!this.ready){
            this.ready = true;
            final ResourceLocation fruit = this.fruit();
            // A beast without fruit, with no weapon (a save without a Weapon tag), or whose fruit
            // adds no goals is discarded without giving anything back.
            if(fruit == null || this.weapon.m_41619_() || !ZoanBeasts.addGoals(this, fruit)){
                this.m_146870_();
                return;
            }
            this.wearForm();
            final UUID ownerUUID = this.m_21805_();
            // Re-registers the owner's entry, which matters for a beast loaded from a save rather
            // than released.
            if(ownerUUID != null) OUT.put(ownerUUID, this);
        }

        // Once per second; the recall only happens when the owner can be found at all.
        if(this.f_19797_ % 20 == 0){
            final LivingEntity infuser = this.holder();
            if(infuser != null && (infuser.m_9236_() != this.m_9236_()
                    || infuser.m_20280_(this) > LEASH * LEASH
                    || !infuser.m_6084_())) this.recall();
        }
    }

    // ==== RECALL ====

    /** Back into the infused weapon. */
    public void recall() {
        this.giveBack(false);
    }
    
    private void giveBack(final boolean dropWeapon){
        // Does nothing on the client or once removed, so the death paths cannot return the weapon
        // twice.
        if(this.m_9236_().m_5776_() || this.m_213877_()) return;
        final ItemStack weapon = this.weapon;
        this.weapon = ItemStack.f_41583_;

        // Only the death paths pass true, starting the weapon's rest so release refuses it until
        // restLeft reaches zero.
        if(dropWeapon) InfusedWeapons.rest(weapon, this.m_9236_());

        final LivingEntity infuser = this.holder();
        // The weapon goes back to its original slot if still empty, else an empty main hand, else
        // the inventory, else it drops at the owner; with no living owner it drops at the beast.
        if(infuser instanceof Player player && player.m_6084_() && this.slot >= 0 && this.slot < player.m_150109_().m_6643_()
                && player.m_150109_().m_8020_(this.slot).m_41619_()){
            player.m_150109_().m_6836_(this.slot, weapon);
        }else if(infuser != null && infuser.m_6084_()){
            if(infuser.m_21205_().m_41619_()){
                infuser.m_21008_(InteractionHand.MAIN_HAND, weapon);
            }else if(!(infuser instanceof Player holding && holding.m_150109_().m_36054_(weapon))) infuser.m_19983_(weapon);
        }else if(!weapon.m_41619_()) this.m_19983_(weapon);

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 0.8F, 0.8F);
        this.m_146870_();
        // Stops the owner's ability after the beast is gone.
        if(infuser != null) InfusedBeastAbility.stop(infuser);
    }
    
    /** Online owning player, else the owner as found in the level. */
    @Nullable
    private LivingEntity holder(){
        final UUID ownerUUID = this.m_21805_();
        // An online player is found through the server's player list; otherwise it falls back to
        // the owner lookup of the tamed entity.
        final ServerPlayer player = ownerUUID != null && this.m_20194_() != null
                ? this.m_20194_().m_6846_().m_11259_(ownerUUID) : null;
        return player != null ? player : this.m_269323_();
    }

    @Override
    public void m_6667_(final DamageSource cause){
        // Replaces dying entirely: the parent logic is not called and the beast is discarded by
        // giveBack.
        this.giveBack(true);
    }

    /** Returns the weapon instead of playing out death. */
    @Override
    protected void m_6153_(){
        // Also covers the death-animation tick, in case the beast reaches it.
        this.giveBack(true);
    }

    @Override
    public void m_142687_(final Entity.RemovalReason reason){
        final UUID ownerUUID = this.m_21805_();
        // Removes the entry only if it still points at this instance, so a newer beast for the
        // same owner stays registered.
        if(ownerUUID != null && OUT.get(ownerUUID) == this) OUT.remove(ownerUUID);
        super.m_142687_(reason);
    }
    
    /** The owner cannot hurt its own beast */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Hits from the owner or anything whose source entity is the owner are refused.
        if(source.m_7639_() instanceof LivingEntity attacker && this.m_21830_(attacker)) return false;
        return super.m_6469_(source, amount);
    }

    /**
     * Targeting follows the shared summoned-ally rules, sparing infused beasts
     * owned by the same owner.
     */
    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // The extra rule spares other infused beasts owned by the same owner.
        return SummonedAllies.wantsToAttack(owner, target,
                (a, t) -> t instanceof InfusedBeastEntity other && other.m_21830_(a));
    }

    @Override
    public boolean m_6573_(Player player) {
        // Cannot be leashed.
        return false;
    }

    @Override
    public boolean m_7848_(Animal mate) {
        // Cannot breed.
        return false;
    }

    /** No death loot; the weapon is given back instead */
    @Override
    protected void m_6668_(final DamageSource cause){}

    // ==== PERSISTENCE ====

    @Override
    public void m_7380_(final CompoundTag tag){
        super.m_7380_(tag);
        // The fruit id is saved as its raw string, empty included.
        tag.m_128359_("Fruit", this.f_19804_.m_135370_(FRUIT));
        tag.m_128405_("Slot", this.slot);
        // An empty weapon is not written; on load the missing tag yields an empty stack, which the
        // first tick discards.
        if(!this.weapon.m_41619_()) tag.m_128365_("Weapon", this.weapon.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(final CompoundTag tag){
        super.m_7378_(tag);
        // Restoring FRUIT also triggers the data-update hook and its size refresh.
        this.f_19804_.m_135381_(FRUIT, tag.m_128461_("Fruit"));
        this.weapon = ItemStack.m_41712_(tag.m_128469_("Weapon"));
        // A missing Slot tag falls back to -1, meaning no inventory slot.
        this.slot = tag.m_128441_("Slot") ? tag.m_128451_("Slot") : -1;
    }

    /** Slot the weapon holds in the player's inventory, or -1 when held elsewhere. */
    private static int slotOf(final LivingEntity infuser, final ItemStack weapon){
        if(infuser instanceof Player player){
            // Compared with == so the very stack is found, not just an equal one.
            for(int slot = 0; slot < player.m_150109_().m_6643_(); ++slot)
                if(player.m_150109_().m_8020_(slot) == weapon) return slot;
        }
        return -1;
    }

    // ==== PLAYER RIDING ==========================================================================

    /** Per-fruit cache: can the fruit's beast be ridden. */
    private static final Map<ResourceLocation, Boolean> RIDEABLE = new ConcurrentHashMap<>();
    /** Air drag applied to the mount's velocity each flight tick. */
    private static final double FLIGHT_DRAG = 0.9;
    /** Base acceleration of the mount in flight, at a move speed of 0.3. */
    private static final float FLIGHT_ACCEL = 0.06F;

    /** Is the fruit the Seiryu model or one with a rideable ability */
    public static boolean rideable(@Nullable final ResourceLocation fruit){
        if(fruit == null) return false;
        // Cached per fruit so each fruit's abilities are only created once to test for a rideable
        // one.
        return RIDEABLE.computeIfAbsent(fruit, key ->
                key.equals(MissingItems.UO_UO_NO_MI_MODEL_SEIRYU.getId())
                        || ForgeRegistries.ITEMS.getValue(key) instanceof AkumaNoMiItem devil
                        && devil.getAbilities().stream().anyMatch(core -> core.createAbility() instanceof RideableAbility));
    }

    /** Does the fruit's whole form fly: a morph with "fly" in its id, or the Seiryu dragon. */
    public boolean flies(){
        final ResourceLocation fruit = this.fruit();
        final MorphInfo form = fruit == null ? null : ZoanBeastKits.wholeForm(fruit);
        final ResourceLocation key = form == null ? null : WyRegistry.MORPHS.get().getKey(form);
        // A morph counts as flying if the path of its registry id contains "fly" or it is the
        // Seiryu dragon form.
        return key != null && (key.m_135815_().contains("fly") || form == MissingMorphs.SEIRYU_DRAGON.get());
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the owner can mount, and only while the beast has no rider.
        if(rideable(this.fruit()) && this.m_21830_(player) && !this.m_20160_() && !player.m_36341_()) {
            if(!this.m_9236_().m_5776_()) {
                // Clears the target and stops pathing so the beast does not keep chasing with a
                // rider on.
                this.m_6710_(null);
                this.m_21573_().m_26573_();
                player.m_20329_(this);
            }
            // Success on the client, consume on the server, so the interaction is handled on both
            // sides.
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        return super.m_6071_(player, hand);
    }

    @Override
    @Nullable
    public LivingEntity m_6688_() {
        // Only an owning player in the first passenger slot controls the beast.
        return this.m_146895_() instanceof Player player && this.m_21830_(player) ? player : null;
    }

    @Override
    protected void m_8022_() {
        final boolean ridden = this.m_6688_() != null;
        // All goals and targeting are switched off while ridden so the AI does not fight the
        // rider.
        for(Goal.Flag flag : Goal.Flag.values()) this.f_21345_.m_25360_(flag, !ridden);
        this.f_21346_.m_25360_(Goal.Flag.TARGET, !ridden);
        if(ridden) this.m_6710_(null);
    }

    /** Heading and body turn follow the rider. */
    @Override
    protected void m_274498_(Player player, Vec3 motion) {
        super.m_274498_(player, motion);
        // The beast turns with the rider and takes half the rider's pitch.
        this.m_19915_(player.m_146908_(), player.m_146909_() * 0.5F);
        this.f_19859_ = this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 move) {
        // Backward input is halved.
        float z = player.f_20902_ < 0.0F ? player.f_20902_ * 0.5F : player.f_20902_;
        if(this.flies() && !this.m_20096_()) {
            // In the air the rider's pitch steers the direction of flight.
            float rx = player.m_146909_() * 0.017453292F;
            return new Vec3(player.f_20900_ * 0.5F,
                    -Mth.m_14031_(rx) * Math.max(z, 0.0F),
                    z * Mth.m_14089_(rx));
        }
        return new Vec3(player.f_20900_ * 0.5F, 0.0, z);
    }

    /**
     * Ridden at the beast's own move speed.
     */
    @Override
    protected float m_245547_(Player player) {
        // Ridden speed equals the beast's movement speed attribute.
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    /**
     * Flying forms take off while the rider holds jump and keep flying while
     * airborne; on the ground the jump key leaps.
     */
    @Override
    public void m_7023_(Vec3 motion) {
        LivingEntity owner = this.m_6688_();
        if(owner instanceof Player player) {
            // Jump can only be true on the client; the server continues flight only while the
            // beast is airborne.
            boolean jump = player.m_9236_().m_5776_() && NukeKeys.jumps(player);
            if(this.flies() && (jump || !this.m_20096_())) {
                // Gravity is off during flight and fall distances of beast and rider are reset so
                // landing does not hurt.
                this.m_20242_(true);
                this.f_19789_ = 0.0F;
                player.f_19789_ = 0.0F;
                // Holding jump adds 0.6 upward to the steering input.
                Vec3 input = this.m_274312_(player, motion).m_82520_(0.0, jump ? 0.6 : 0.0, 0.0);
                // Scaled to move speed: at 0.45 the acceleration is 0.06 * 0.45 / 0.3 = 0.09.
                float flightSpeed = FLIGHT_ACCEL * (float) this.m_21133_(Attributes.f_22279_) / 0.3F;
                this.m_19920_(flightSpeed, input);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                // Speed decays by 0.9 each tick, so it levels off instead of growing without
                // limit.
                this.m_20256_(this.m_20184_().m_82490_(FLIGHT_DRAG));
                this.m_267651_(false);
                return;
            } else if(jump && this.m_20096_()) {
                // On the ground the jump key makes a normal leap.
                this.m_6135_();
            }
        }
        // Gravity is restored whenever the beast is not flying.
        this.m_20242_(false);
        super.m_7023_(motion);
    }

    @Override
    public double m_6048_() {
        // The rider sits at 85% of the beast's height.
        return this.m_20206_() * 0.85;
    }

    // ==== RECALL ON LOGOUT / DIMENSION CHANGE ====

    /**
     * Recall the player's beast when they log out or change dimension.
     */
    @SubscribeEvent
    public static void onLogOut(final PlayerEvent.PlayerLoggedOutEvent event){
        InfusedBeastEntity.recallFor(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangeDimension(final PlayerEvent.PlayerChangedDimensionEvent event){
        InfusedBeastEntity.recallFor(event.getEntity());
    }

    private static void recallFor(final Player owner){
        // Only server players, so the recall runs once, on the server side.
        if(!(owner instanceof ServerPlayer)) return;
        final InfusedBeastEntity beast = of(owner);
        if(beast != null) beast.recall();
    }
}
