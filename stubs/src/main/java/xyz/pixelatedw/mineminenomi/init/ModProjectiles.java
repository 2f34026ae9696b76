// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModProjectiles (plain: the base mod's bullets and cannon balls).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.CannonBallProjectile;

public class ModProjectiles {
    public static final DeferredRegister<EntityType<?>> PROJECTILES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mineminenomi");

    public static final RegistryObject<EntityType<NuProjectileEntity>> NORMAL_BULLET = PROJECTILES.register("normal_bullet",
            () -> EntityType.Builder.<NuProjectileEntity>m_20704_(NuProjectileEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("mineminenomi:normal_bullet"));
    public static final RegistryObject<EntityType<NuProjectileEntity>> KAIROSEKI_BULLET = PROJECTILES.register("kairoseki_bullet",
            () -> EntityType.Builder.<NuProjectileEntity>m_20704_(NuProjectileEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("mineminenomi:kairoseki_bullet"));
    public static final RegistryObject<EntityType<CannonBallProjectile>> CANNON_BALL = PROJECTILES.register("cannon_ball",
            () -> EntityType.Builder.<CannonBallProjectile>m_20704_(CannonBallProjectile::new, MobCategory.MISC).m_20699_(0.6F, 0.6F).m_20712_("mineminenomi:cannon_ball"));

    public static void register(IEventBus modBus) {
        PROJECTILES.register(modBus);
    }
}
