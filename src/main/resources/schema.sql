CREATE TABLE IF NOT EXISTS folium (
    id INT PRIMARY KEY,
    owner VARCHAR(36),
    name VARCHAR(255) NOT NULL,
    price DOUBLE NOT NULL,
    location_a VARCHAR(255) NOT NULL,
    location_b VARCHAR(255) NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- Site accounts: a player links theirs with /link <id>, and pays homes with its fcoin.
CREATE TABLE IF NOT EXISTS users (
    id INT PRIMARY KEY,
    uuid VARCHAR(36),
    fcoin DOUBLE NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
