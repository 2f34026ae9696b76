// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (plain: builds entities of a kind with its size and category).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> implements net.minecraft.world.level.entity.EntityTypeTest<Entity, T> {
    private static final Map<ResourceLocation, EntityType<?>> VANILLA = new LinkedHashMap<>();
    public static final EntityType<AreaEffectCloud> f_20476_ = m_20634_("area_effect_cloud", Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20719_().m_20699_(6.0F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> f_20548_ = m_20634_("arrow", Builder.<net.minecraft.world.entity.projectile.Arrow>m_20704_(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.decoration.ArmorStand> f_20529_ = m_20634_("armor_stand", Builder.<net.minecraft.world.entity.decoration.ArmorStand>m_20704_(net.minecraft.world.entity.decoration.ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<net.minecraft.world.entity.animal.axolotl.Axolotl> f_147039_ = m_20634_("axolotl", Builder.<net.minecraft.world.entity.animal.axolotl.Axolotl>m_20704_(net.minecraft.world.entity.animal.axolotl.Axolotl::new, MobCategory.UNDERGROUND_WATER_CREATURE).m_20699_(0.75F, 0.42F));
    public static final EntityType<net.minecraft.world.entity.ambient.Bat> f_20549_ = m_20634_("bat", Builder.<net.minecraft.world.entity.ambient.Bat>m_20704_(net.minecraft.world.entity.ambient.Bat::new, MobCategory.AMBIENT).m_20699_(0.5F, 0.9F));
    /**
     * Types built with m_20710_ have no factory, so m_20615_ returns null and m_20642_ returns an
     * empty Optional for them. In Minecraft, each of these kinds except the player is given a real
     * constructor.
     */
    public static final EntityType<Entity> f_20550_ = m_20634_("bee", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.7F, 0.6F));
    public static final EntityType<net.minecraft.world.entity.monster.Blaze> f_20551_ = m_20634_("blaze", Builder.<net.minecraft.world.entity.monster.Blaze>m_20704_(net.minecraft.world.entity.monster.Blaze::new, MobCategory.MONSTER).m_20719_().m_20699_(0.6F, 1.8F));
    public static final EntityType<net.minecraft.world.entity.vehicle.Boat> f_20552_ = m_20634_("boat", Builder.<net.minecraft.world.entity.vehicle.Boat>m_20704_(net.minecraft.world.entity.vehicle.Boat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F));
    public static final EntityType<Entity> f_20553_ = m_20634_("cat", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<Entity> f_20554_ = m_20634_("cave_spider", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.7F, 0.5F));
    public static final EntityType<Entity> f_20555_ = m_20634_("chicken", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.4F, 0.7F));
    public static final EntityType<Entity> f_20556_ = m_20634_("cod", Builder.<Entity>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.3F));
    public static final EntityType<Entity> f_20557_ = m_20634_("cow", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> f_20558_ = m_20634_("creeper", Builder.<net.minecraft.world.entity.monster.Creeper>m_20704_(net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final EntityType<Entity> f_20559_ = m_20634_("dolphin", Builder.<Entity>m_20710_(MobCategory.WATER_CREATURE).m_20699_(0.9F, 0.6F));
    public static final EntityType<Entity> f_20560_ = m_20634_("donkey", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3964844F, 1.5F));
    public static final EntityType<Entity> f_20562_ = m_20634_("drowned", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.ElderGuardian> f_20563_ = m_20634_("elder_guardian", Builder.<net.minecraft.world.entity.monster.ElderGuardian>m_20704_(net.minecraft.world.entity.monster.ElderGuardian::new, MobCategory.MONSTER).m_20699_(1.9975F, 1.9975F));
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> f_20565_ = m_20634_("ender_dragon", Builder.<net.minecraft.world.entity.boss.enderdragon.EnderDragon>m_20704_(net.minecraft.world.entity.boss.enderdragon.EnderDragon::new, MobCategory.MONSTER).m_20719_().m_20699_(16.0F, 8.0F));
    public static final EntityType<Entity> f_20566_ = m_20634_("enderman", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 2.9F));
    public static final EntityType<Entity> f_20567_ = m_20634_("endermite", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<net.minecraft.world.entity.monster.Evoker> f_20568_ = m_20634_("evoker", Builder.<net.minecraft.world.entity.monster.Evoker>m_20704_(net.minecraft.world.entity.monster.Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.projectile.EvokerFangs> f_20569_ = m_20634_("evoker_fangs", Builder.<net.minecraft.world.entity.projectile.EvokerFangs>m_20704_(net.minecraft.world.entity.projectile.EvokerFangs::new, MobCategory.MISC).m_20699_(0.5F, 0.8F));
    public static final EntityType<ExperienceOrb> f_20570_ = m_20634_("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.item.FallingBlockEntity> f_20450_ = m_20634_("falling_block", Builder.<net.minecraft.world.entity.item.FallingBlockEntity>m_20704_(net.minecraft.world.entity.item.FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F));
    public static final EntityType<Entity> f_20452_ = m_20634_("fox", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<net.minecraft.world.entity.monster.Ghast> f_20453_ = m_20634_("ghast", Builder.<net.minecraft.world.entity.monster.Ghast>m_20704_(net.minecraft.world.entity.monster.Ghast::new, MobCategory.MONSTER).m_20719_().m_20699_(4.0F, 4.0F));
    public static final EntityType<Entity> f_20454_ = m_20634_("giant", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(3.6F, 12.0F));
    public static final EntityType<Entity> f_147034_ = m_20634_("glow_squid", Builder.<Entity>m_20710_(MobCategory.UNDERGROUND_WATER_CREATURE).m_20699_(0.8F, 0.8F));
    public static final EntityType<Entity> f_147035_ = m_20634_("goat", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.3F));
    public static final EntityType<net.minecraft.world.entity.monster.Guardian> f_20455_ = m_20634_("guardian", Builder.<net.minecraft.world.entity.monster.Guardian>m_20704_(net.minecraft.world.entity.monster.Guardian::new, MobCategory.MONSTER).m_20699_(0.85F, 0.85F));
    public static final EntityType<Entity> f_20456_ = m_20634_("hoglin", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(1.3964844F, 1.4F));
    public static final EntityType<Entity> f_20457_ = m_20634_("horse", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));
    public static final EntityType<Entity> f_20458_ = m_20634_("husk", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20459_ = m_20634_("illusioner", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20460_ = m_20634_("iron_golem", Builder.<Entity>m_20710_(MobCategory.MISC).m_20699_(1.4F, 2.7F));
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = m_20634_("item", Builder.<net.minecraft.world.entity.item.ItemEntity>m_20704_(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.decoration.ItemFrame> f_20462_ = m_20634_("item_frame", Builder.<net.minecraft.world.entity.decoration.ItemFrame>m_20704_(net.minecraft.world.entity.decoration.ItemFrame::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.LargeFireball> f_20463_ = m_20634_("fireball", Builder.<net.minecraft.world.entity.projectile.LargeFireball>m_20704_(net.minecraft.world.entity.projectile.LargeFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    /**
     * Minecraft builds lightning bolts with noSave, so m_20654_ is false there; this stub leaves
     * serialize true.
     */
    public static final EntityType<LightningBolt> f_20465_ = m_20634_("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<Entity> f_20466_ = m_20634_("llama", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.87F));
    public static final EntityType<Entity> f_20468_ = m_20634_("magma_cube", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20719_().m_20699_(2.04F, 2.04F));
    public static final EntityType<Entity> f_20503_ = m_20634_("mule", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));
    public static final EntityType<Entity> f_20504_ = m_20634_("mooshroom", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Entity> f_20505_ = m_20634_("ocelot", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.6F, 0.7F));
    public static final EntityType<Entity> f_20507_ = m_20634_("panda", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3F, 1.25F));
    public static final EntityType<Entity> f_20508_ = m_20634_("parrot", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.5F, 0.9F));
    public static final EntityType<Entity> f_20509_ = m_20634_("phantom", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.9F, 0.5F));
    public static final EntityType<Entity> f_20510_ = m_20634_("pig", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    public static final EntityType<Entity> f_20511_ = m_20634_("piglin", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20512_ = m_20634_("piglin_brute", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20513_ = m_20634_("pillager", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20514_ = m_20634_("polar_bear", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.4F, 1.4F));
    public static final EntityType<Entity> f_20516_ = m_20634_("pufferfish", Builder.<Entity>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.7F));
    public static final EntityType<Entity> f_20517_ = m_20634_("rabbit", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.4F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.monster.Ravager> f_20518_ = m_20634_("ravager", Builder.<net.minecraft.world.entity.monster.Ravager>m_20704_(net.minecraft.world.entity.monster.Ravager::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F));
    public static final EntityType<Entity> f_20519_ = m_20634_("salmon", Builder.<Entity>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.4F));
    public static final EntityType<Entity> f_20520_ = m_20634_("sheep", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.3F));
    public static final EntityType<net.minecraft.world.entity.monster.Shulker> f_20521_ = m_20634_("shulker", Builder.<net.minecraft.world.entity.monster.Shulker>m_20704_(net.minecraft.world.entity.monster.Shulker::new, MobCategory.MONSTER).m_20719_().m_20699_(1.0F, 1.0F));
    public static final EntityType<net.minecraft.world.entity.projectile.ShulkerBullet> f_20522_ = m_20634_("shulker_bullet", Builder.<net.minecraft.world.entity.projectile.ShulkerBullet>m_20704_(net.minecraft.world.entity.projectile.ShulkerBullet::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F));
    public static final EntityType<Entity> f_20523_ = m_20634_("silverfish", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<Entity> f_20524_ = m_20634_("skeleton", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Entity> f_20525_ = m_20634_("skeleton_horse", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));
    public static final EntityType<Entity> f_20526_ = m_20634_("slime", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<net.minecraft.world.entity.projectile.SmallFireball> f_20527_ = m_20634_("small_fireball", Builder.<net.minecraft.world.entity.projectile.SmallFireball>m_20704_(net.minecraft.world.entity.projectile.SmallFireball::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F));
    public static final EntityType<Entity> f_20528_ = m_20634_("snow_golem", Builder.<Entity>m_20710_(MobCategory.MISC).m_20699_(0.7F, 1.9F));
    public static final EntityType<net.minecraft.world.entity.projectile.SpectralArrow> f_20478_ = m_20634_("spectral_arrow", Builder.<net.minecraft.world.entity.projectile.SpectralArrow>m_20704_(net.minecraft.world.entity.projectile.SpectralArrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<Entity> f_20479_ = m_20634_("spider", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(1.4F, 0.9F));
    public static final EntityType<Entity> f_20480_ = m_20634_("squid", Builder.<Entity>m_20710_(MobCategory.WATER_CREATURE).m_20699_(0.8F, 0.8F));
    public static final EntityType<Entity> f_20481_ = m_20634_("stray", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Entity> f_20482_ = m_20634_("strider", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20719_().m_20699_(0.9F, 1.7F));
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownEnderpearl> f_20484_ = m_20634_("ender_pearl", Builder.<net.minecraft.world.entity.projectile.ThrownEnderpearl>m_20704_(net.minecraft.world.entity.projectile.ThrownEnderpearl::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.projectile.ThrownTrident> f_20487_ = m_20634_("trident", Builder.<net.minecraft.world.entity.projectile.ThrownTrident>m_20704_(net.minecraft.world.entity.projectile.ThrownTrident::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<Entity> f_20488_ = m_20634_("trader_llama", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.9F, 1.87F));
    public static final EntityType<Entity> f_20489_ = m_20634_("tropical_fish", Builder.<Entity>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.4F));
    public static final EntityType<net.minecraft.world.entity.animal.Turtle> f_20490_ = m_20634_("turtle", Builder.<net.minecraft.world.entity.animal.Turtle>m_20704_(net.minecraft.world.entity.animal.Turtle::new, MobCategory.CREATURE).m_20699_(1.2F, 0.4F));
    public static final EntityType<net.minecraft.world.entity.monster.Vex> f_20491_ = m_20634_("vex", Builder.<net.minecraft.world.entity.monster.Vex>m_20704_(net.minecraft.world.entity.monster.Vex::new, MobCategory.MONSTER).m_20719_().m_20699_(0.4F, 0.8F));
    public static final EntityType<Entity> f_20492_ = m_20634_("villager", Builder.<Entity>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20493_ = m_20634_("vindicator", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20494_ = m_20634_("wandering_trader", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Witch> f_20495_ = m_20634_("witch", Builder.<net.minecraft.world.entity.monster.Witch>m_20704_(net.minecraft.world.entity.monster.Witch::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.boss.wither.WitherBoss> f_20496_ = m_20634_("wither", Builder.<net.minecraft.world.entity.boss.wither.WitherBoss>m_20704_(net.minecraft.world.entity.boss.wither.WitherBoss::new, MobCategory.MONSTER).m_20719_().m_20699_(0.9F, 3.5F));
    public static final EntityType<Entity> f_20497_ = m_20634_("wither_skeleton", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20719_().m_20699_(0.7F, 2.4F));
    public static final EntityType<Entity> f_20499_ = m_20634_("wolf", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.6F, 0.85F));
    public static final EntityType<Entity> f_20500_ = m_20634_("zoglin", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20719_().m_20699_(1.3964844F, 1.4F));
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = m_20634_("zombie", Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20502_ = m_20634_("zombie_horse", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));
    public static final EntityType<Entity> f_20530_ = m_20634_("zombie_villager", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Entity> f_20531_ = m_20634_("zombified_piglin", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20719_().m_20699_(0.6F, 1.95F));
    /**
     * Minecraft builds the player type with saving and summoning disabled, so m_20654_ is false
     * there; here it stays true.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = m_20634_("player", Builder.<net.minecraft.world.entity.player.Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<net.minecraft.world.entity.projectile.FishingHook> f_20533_ = m_20634_("fishing_bobber", Builder.<net.minecraft.world.entity.projectile.FishingHook>m_20704_(net.minecraft.world.entity.projectile.FishingHook::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Entity> f_217012_ = m_20634_("frog", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(0.5F, 0.5F));
    public static final EntityType<Entity> f_217013_ = m_20634_("tadpole", Builder.<Entity>m_20710_(MobCategory.WATER_AMBIENT).m_20699_(0.4F, 0.3F));
    public static final EntityType<net.minecraft.world.entity.animal.allay.Allay> f_217014_ = m_20634_("allay", Builder.<net.minecraft.world.entity.animal.allay.Allay>m_20704_(net.minecraft.world.entity.animal.allay.Allay::new, MobCategory.CREATURE).m_20699_(0.35F, 0.6F));
    public static final EntityType<Entity> f_217015_ = m_20634_("warden", Builder.<Entity>m_20710_(MobCategory.MONSTER).m_20719_().m_20699_(0.9F, 2.9F));
    public static final EntityType<Entity> f_243976_ = m_20634_("camel", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.7F, 2.375F));
    public static final EntityType<Display.BlockDisplay> f_268573_ = m_20634_("block_display", Builder.<Display.BlockDisplay>m_20704_(Display.BlockDisplay::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<Entity> f_271264_ = m_20634_("sniffer", Builder.<Entity>m_20710_(MobCategory.CREATURE).m_20699_(1.9F, 1.75F));
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    @Nullable
    private ResourceLocation key;
    @Nullable
    private String descriptionId;

    /**
     * summon, canSpawnFarFromPlayer, clientTrackingRange and updateInterval are dropped here, and
     * this stub has no getters for them, unlike Minecraft, which stores and exposes each.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune, boolean canSpawnFarFromPlayer, EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> m_20634_(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        type.key = new ResourceLocation("minecraft", name);
        VANILLA.put(type.key, type);
        net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(type.key, type);
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key : type.key;
    }

    public boolean m_204039_(net.minecraft.tags.TagKey<EntityType<?>> tag) {
        net.minecraftforge.registries.tags.ITagManager<EntityType<?>> tags = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.tags();
        return tags != null && tags.getTag(tag).contains(this);
    }

    /**
     * An unknown or absent id gives an empty Optional silently here, whereas Minecraft also logs a
     * warning that the entity is being skipped.
     */
    public static java.util.Optional<Entity> m_20642_(net.minecraft.nbt.CompoundTag tag, Level level) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        EntityType<?> type = id == null ? null : net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null && id != null) {
            type = VANILLA.get(id);
        }
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) {
            return java.util.Optional.empty();
        }
        entity.m_20258_(tag);
        return java.util.Optional.of(entity);
    }

    @Nullable
    public static Entity m_20645_(net.minecraft.nbt.CompoundTag tag, Level level, java.util.function.Function<Entity, Entity> onLoaded) {
        return m_20642_(tag, level).map(onLoaded).map(entity -> {
            if (tag.m_128425_("Passengers", 9)) {
                net.minecraft.nbt.ListTag list = tag.m_128437_("Passengers", 10);
                for (int i = 0; i < list.size(); ++i) {
                    Entity passenger = m_20645_(list.m_128728_(i), level, onLoaded);
                    if (passenger != null) {
                        passenger.m_7998_(entity, true);
                    }
                }
            }
            return entity;
        }).orElse(null);
    }

    @Nullable
    public T m_20615_(Level level) {
        return this.factory == null ? null : this.factory.m_20721_(this, level);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public T m_141992_(Entity entity) {
        return entity.m_6095_() == this ? (T) entity : null;
    }

    public EntityDimensions m_20680_() {
        return this.dimensions;
    }

    public float m_20678_() {
        return this.dimensions.f_20377_;
    }

    public float m_20679_() {
        return this.dimensions.f_20378_;
    }

    public MobCategory m_20674_() {
        return this.category;
    }

    public boolean m_20672_() {
        return this.fireImmune;
    }

    public boolean m_20654_() {
        return this.serialize;
    }

    public net.minecraft.network.chat.Component m_20676_() {
        return net.minecraft.network.chat.Component.m_237115_(this.m_20675_());
    }

    public ResourceLocation m_20677_() {
        ResourceLocation id = m_20613_(this);
        return id == null ? new ResourceLocation("empty") : new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    public String m_20675_() {
        if (this.descriptionId == null) {
            ResourceLocation id = m_20613_(this);
            this.descriptionId = id == null ? "entity.unregistered_sadface" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return this.descriptionId;
    }

    @Override
    public String toString() {
        return this.m_20675_();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private boolean canSpawnFarFromPlayer;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
            this.canSpawnFarFromPlayer = category == MobCategory.CREATURE || category == MobCategory.MISC;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20716_() {
            this.serialize = false;
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /**
         * The value is ignored here; Forge's builder keeps it as the type's velocity-update
         * setting.
         */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        /**
         * Minecraft's build never records a key, since the registry supplies it; storing one for a
         * non-minecraft namespace is behaviour of this stub only.
         */
        public EntityType<T> m_20712_(String id) {
            EntityType<T> type = new EntityType<>(this.factory, this.category, this.serialize, this.summon, this.fireImmune, this.canSpawnFarFromPlayer, this.dimensions, this.clientTrackingRange, this.updateInterval);
            ResourceLocation key = ResourceLocation.m_135820_(id);
            if (key != null && !"minecraft".equals(key.m_135827_())) {
                type.key = key;
            }
            return type;
        }
    }
}
